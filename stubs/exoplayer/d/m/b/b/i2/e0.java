// Stand-in for ExoPlayer 2.12 Util (shrunk d.m.b.b.i2.e0): the called helper only.
package d.m.b.b.i2;

public final class e0 {
    private e0() {
    }

    /** getMediaDurationForPlayoutDuration */
    public static long s(long playoutDuration, float speed) {
        if (speed == 1f) return playoutDuration;
        return Math.round((double) playoutDuration * speed);
    }
}
