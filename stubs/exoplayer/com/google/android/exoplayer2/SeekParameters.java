// Stand-in for ExoPlayer 2.12 SeekParameters: the constants the code reads.
package com.google.android.exoplayer2;

public final class SeekParameters {
    public static final SeekParameters EXACT = new SeekParameters(0L, 0L);
    public static final SeekParameters CLOSEST_SYNC = new SeekParameters(Long.MAX_VALUE, Long.MAX_VALUE);

    public final long toleranceBeforeUs;
    public final long toleranceAfterUs;

    /**
     * The library rejects negative tolerances; no check here.
     */
    public SeekParameters(long toleranceBeforeUs, long toleranceAfterUs) {
        this.toleranceBeforeUs = toleranceBeforeUs;
        this.toleranceAfterUs = toleranceAfterUs;
    }
}
