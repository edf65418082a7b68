// Stand-in for ExoPlayer 2.12 StreamKey.
package com.google.android.exoplayer2.offline;

/**
 * Without equals, two keys with the same indices are not equal here, unlike ExoPlayer's StreamKey.
 */
public final class StreamKey {
    public final int periodIndex;
    public final int groupIndex;
    public final int trackIndex;

    public StreamKey(int periodIndex, int groupIndex, int trackIndex) {
        this.periodIndex = periodIndex;
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
    }
}
