// Stand-in for the Play services Cast framework SessionProvider (shrunk d.m.b.c.c.d.l).
package d.m.b.c.c.d;

public abstract class l {
}
