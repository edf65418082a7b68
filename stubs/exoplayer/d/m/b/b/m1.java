// Stand-in for ExoPlayer 2.12 SeekParameters (shrunk d.m.b.b.m1): the constants the code reads.
package d.m.b.b;

public final class m1 {
    /** EXACT */
    public static final m1 e = new m1(0L, 0L);
    /** CLOSEST_SYNC */
    public static final m1 d_5 = new m1(Long.MAX_VALUE, Long.MAX_VALUE);

    public final long a;
    public final long b;

    public m1(long toleranceBeforeUs, long toleranceAfterUs) {
        this.a = toleranceBeforeUs;
        this.b = toleranceAfterUs;
    }
}
