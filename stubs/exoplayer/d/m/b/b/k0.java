// Stand-in for ExoPlayer 2.12 ExoPlaybackException (shrunk d.m.b.b.k0); f is the error type (0 = source).
package d.m.b.b;

public final class k0 extends Exception {
    public final int f;

    public k0(int type, Throwable cause) {
        super(cause);
        this.f = type;
    }
}
