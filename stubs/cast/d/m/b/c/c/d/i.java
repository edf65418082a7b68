// Stand-in for the Play services Cast framework Session (shrunk d.m.b.c.c.d.i).
package d.m.b.c.c.d;

public abstract class i {
    public static final d.m.b.c.c.f.b c_3 = new d.m.b.c.c.f.b("Session");

    /** the session proxy: asks this session */
    public final i0 a = this::isConnecting;

    /** isConnected */
    public abstract boolean c();

    public abstract boolean isConnecting();
}
