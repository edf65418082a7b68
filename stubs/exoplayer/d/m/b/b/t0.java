// Stand-in for ExoPlayer 2.12 MediaMetadata (shrunk d.m.b.b.t0).
package d.m.b.b;

public final class t0 {
    public final String a;

    public t0(String title, Object unused) {
        this.a = title;
    }
}
