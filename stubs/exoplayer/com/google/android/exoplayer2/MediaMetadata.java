// Stand-in for ExoPlayer 2.12 MediaMetadata.
package com.google.android.exoplayer2;

public final class MediaMetadata {
    public final String title;

    public MediaMetadata(String title, Object unused) {
        this.title = title;
    }
}
