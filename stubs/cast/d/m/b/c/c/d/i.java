// Stand-in for the Play services Cast framework Session (shrunk d.m.b.c.c.d.i).
package d.m.b.c.c.d;

public abstract class i {
    /** isConnected */
    public abstract boolean c();

    public abstract boolean isConnecting();
}
