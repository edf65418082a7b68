// Stand-in for ExoPlayer 2.12 DefaultControlDispatcher.
package com.google.android.exoplayer2;

public class DefaultControlDispatcher {
    public boolean dispatchSeekTo(Player player, int windowIndex, long positionMs) {
        player.seekTo(windowIndex, positionMs);
        return true;
    }

    public boolean dispatchNext(Player player) {
        if (player.getCurrentTimeline().isEmpty() || player.isPlayingAd()) return true;
        int next = player.getNextWindowIndex();
        if (next != -1) player.seekTo(next, -9223372036854775807L);
        return true;
    }

    /** The previous window, or the start of this one once past 3 s or when there is none. */
    public boolean dispatchPrevious(Player player) {
        if (player.getCurrentTimeline().isEmpty() || player.isPlayingAd()) return true;
        int current = player.getCurrentWindowIndex();
        // The library asks getPreviousWindowIndex, honouring shuffle and repeat-all; this stub
        // always steps to current - 1.
        if (current > 0 && player.getCurrentPosition() <= 3000) {
            player.seekTo(current - 1, -9223372036854775807L);
        } else {
            player.seekTo(current, 0);
        }
        return true;
    }

    public boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
        return true;
    }
}
