// Stand-in for ExoPlayer 2.12 BasePlayer: next-window lookups through the timeline.
package com.google.android.exoplayer2;

public abstract class BasePlayer implements Player {
    public abstract int getRepeatMode();
    public abstract boolean getShuffleModeEnabled();

    @Override
    public int getNextWindowIndex() {
        Timeline timeline = getCurrentTimeline();
        // REPEAT_MODE_ONE navigates like OFF, as in the library.
        int mode = getRepeatMode() == 1 ? 0 : getRepeatMode();
        return timeline.isEmpty() ? -1 : timeline.getNextWindowIndex(getCurrentWindowIndex(), mode, getShuffleModeEnabled());
    }

    @Override
    public boolean isPlayingAd() {
        return false;
    }
}
