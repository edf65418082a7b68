// Stand-in for ExoPlayer 2.12 Timeline (shrunk d.m.b.b.p1): a list of windows with an optional shuffled order.
package d.m.b.b;

public class p1 {
    public static final p1 EMPTY = new p1(0, null);

    private final int windowCount;
    private final int[] shuffled;

    public p1(int windowCount, int[] shuffled) {
        this.windowCount = windowCount;
        this.shuffled = shuffled != null && shuffled.length == windowCount ? shuffled.clone() : null;
    }

    public int getWindowCount() {
        return windowCount;
    }

    /** isEmpty */
    public boolean q() {
        return windowCount == 0;
    }

    private int[] order(boolean shuffle) {
        if (shuffle && shuffled != null) return shuffled;
        int[] identity = new int[windowCount];
        for (int i = 0; i < windowCount; i++) identity[i] = i;
        return identity;
    }

    /** getFirstWindowIndex */
    public int a(boolean shuffle) {
        return q() ? -1 : order(shuffle)[0];
    }

    /** getNextWindowIndex: repeat mode 0 off, 1 one, 2 all */
    public int e(int windowIndex, int repeatMode, boolean shuffle) {
        if (repeatMode == 1) return windowIndex;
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
