// Stand-in for ExoPlayer 2.12 DefaultExtractorsFactory.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
    private boolean constantBitrateSeekingEnabled;

    public synchronized DefaultExtractorsFactory setConstantBitrateSeekingEnabled(boolean enabled) {
        // Only stored here; ExoPlayer applies it to the extractors it creates.
        constantBitrateSeekingEnabled = enabled;
        return this;
    }
}
