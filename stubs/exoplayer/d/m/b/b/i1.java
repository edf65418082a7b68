// Stand-in for ExoPlayer 2.12 Renderer (shrunk d.m.b.b.i1).
package d.m.b.b;

public interface i1 {
    /** getTrackType */
    int l();
}
