// Stand-in for ExoPlayer 2.12 Player: the called members only.
package com.google.android.exoplayer2;

public interface Player {
    boolean getPlayWhenReady();
    void setPlayWhenReady(boolean playWhenReady);
    void stop(boolean reset);
    /** 1 idle, 2 buffering, 3 ready, 4 ended */
    int getPlaybackState();
    int getCurrentWindowIndex();
    Timeline getCurrentTimeline();
    void seekTo(int windowIndex, long positionMs);
    boolean isPlayingAd();
    int getNextWindowIndex();
    void setRepeatMode(int repeatMode);
    void setPlaybackParameters(PlaybackParameters parameters);
    void addListener(EventListener listener);
    void removeListener(EventListener listener);
    long getCurrentPosition();
    long getDuration();

    /** Every callback defaults to nothing. */
    interface EventListener {
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}
        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}
        default void onPositionDiscontinuity(int reason) {}
        default void onPlayerError(ExoPlaybackException error) {}
        default void onTimelineChanged(Timeline timeline, int reason) {}
    }
}
