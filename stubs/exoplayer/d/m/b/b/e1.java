// Stand-in for ExoPlayer 2.12 Player (shrunk d.m.b.b.e1): the called members only, under their shrunk names.
package d.m.b.b;

public interface e1 {
    /** getPlayWhenReady */
    boolean k();
    /** setPlayWhenReady */
    void t(boolean playWhenReady);
    /** stop(reset) */
    void m(boolean reset);
    /** getPlaybackState: 1 idle, 2 buffering, 3 ready, 4 ended */
    int q();
    /** getCurrentWindowIndex */
    int e();
    /** getCurrentTimeline */
    p1 h();
    /** seekTo(windowIndex, positionMs) */
    void j(int windowIndex, long positionMs);
    /** isPlayingAd */
    boolean i();
    /** getNextWindowIndex */
    int v();
    /** getNextWindowIndex */
    int w();
    /** setRepeatMode */
    void C0(int repeatMode);
    /** setPlaybackParameters */
    void c(b1 parameters);
    /** addListener */
    void p(a listener);
    /** removeListener */
    void r(a listener);
    long getCurrentPosition();
    long getDuration();

    /** Player.EventListener; every callback defaults to nothing. */
    interface a {
        /** onPlayerStateChanged */
        default void m(boolean playWhenReady, int playbackState) {}
        /** onShuffleModeEnabledChanged */
        default void A(boolean shuffleModeEnabled) {}
        /** onPositionDiscontinuity */
        default void f(int reason) {}
        /** onPlayerError */
        default void s(k0 error) {}
        /** onTimelineChanged */
        default void x(p1 timeline, int reason) {}
    }
}
