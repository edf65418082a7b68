// Stand-in for ExoPlayer 2.12 AudioAttributes (shrunk d.m.b.b.t1.m_2).
package d.m.b.b.t1;

public final class m_2 {
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    public m_2(int contentType, int flags, int usage, int allowedCapturePolicy, Object unused) {
        this.a = contentType;
        this.b = flags;
        this.c = usage;
        this.d = allowedCapturePolicy;
    }
}
