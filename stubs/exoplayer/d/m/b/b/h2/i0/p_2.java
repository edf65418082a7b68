// Stand-in for ExoPlayer 2.12 LeastRecentlyUsedCacheEvictor (shrunk d.m.b.b.h2.i0.p_2).
package d.m.b.b.h2.i0;

public final class p_2 {
    public final long maxBytes;

    public p_2(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}
