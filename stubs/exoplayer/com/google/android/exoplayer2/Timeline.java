// Stand-in for ExoPlayer 2.12 Timeline: a list of windows with an optional shuffled order.
package com.google.android.exoplayer2;

public class Timeline {
    public static final Timeline EMPTY = new Timeline(0, null);

    private final int windowCount;
    private final int[] shuffled;

    public Timeline(int windowCount, int[] shuffled) {
        this.windowCount = windowCount;
        this.shuffled = shuffled != null && shuffled.length == windowCount ? shuffled.clone() : null;
    }

    public int getWindowCount() {
        return windowCount;
    }

    public boolean isEmpty() {
        return windowCount == 0;
    }

    private int[] order(boolean shuffle) {
        if (shuffle && shuffled != null) return shuffled;
        int[] identity = new int[windowCount];
        for (int i = 0; i < windowCount; i++) identity[i] = i;
        return identity;
    }

    public int getFirstWindowIndex(boolean shuffle) {
        return isEmpty() ? -1 : order(shuffle)[0];
    }

    /** repeat mode 0 off, 1 one, 2 all */
    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffle) {
        if (repeatMode == 1) return windowIndex;
        // Any repeat mode other than 1 or 2 navigates as off here, whereas ExoPlayer throws
        // IllegalStateException for an unknown mode.
        int[] order = order(shuffle);
        for (int i = 0; i < order.length; i++) {
            if (order[i] == windowIndex) {
                if (i + 1 < order.length) return order[i + 1];
                return repeatMode == 2 ? order[0] : -1;
            }
        }
        return -1;
    }
}
