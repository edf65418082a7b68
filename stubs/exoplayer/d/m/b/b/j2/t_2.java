// Stand-in for ExoPlayer 2.12 VideoListener (shrunk d.m.b.b.j2.t_2).
package d.m.b.b.j2;

public interface t_2 {
    /** onVideoSizeChanged */
    default void b(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {}
    /** onRenderedFirstFrame */
    default void c() {}
    /** onSurfaceSizeChanged */
    default void d(int width, int height) {}
}
