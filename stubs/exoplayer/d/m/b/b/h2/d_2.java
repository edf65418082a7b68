// Stand-in for ExoPlayer 2.12 Allocator (shrunk d.m.b.b.h2.d_2).
package d.m.b.b.h2;

public interface d_2 {
    /** getTotalBytesAllocated */
    int f();
}
