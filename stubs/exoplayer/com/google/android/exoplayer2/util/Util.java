// Stand-in for ExoPlayer 2.12 Util: the called helper only.
package com.google.android.exoplayer2.util;

public final class Util {
    private Util() {
    }

    public static long getMediaDurationForPlayoutDuration(long playoutDuration, float speed) {
        if (speed == 1f) return playoutDuration;
        return Math.round((double) playoutDuration * speed);
    }
}
