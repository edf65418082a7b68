// Stand-in for ExoPlayer 2.12 cast extension CastPlayer. In this stand-in no cast
// receiver is ever found, so there is never a cast session: the player stays idle with an empty timeline,
// and queue loads return no result.
package com.google.android.exoplayer2.ext.cast;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CastPlayer extends BasePlayer {
    private final CastContext castContext;
    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private SessionAvailabilityListener sessionAvailabilityListener;
    private boolean playWhenReady;
    private int repeatMode;

    public CastPlayer(CastContext castContext) {
        this.castContext = castContext;
    }

    /**
     * Stored but never called, since no session starts here; the library calls it as cast sessions
     * start and end.
     */
    public void setSessionAvailabilityListener(SessionAvailabilityListener listener) {
        sessionAvailabilityListener = listener;
    }

    /**
     * Always false here; the library returns whether a remote media client exists.
     */
    public boolean isCastSessionAvailable() {
        return false;
    }

    /** No session, so nothing is loaded. */
    public PendingResult<?> loadItems(MediaQueueItem[] items, int startIndex, long positionMs, int repeatMode) {
        return null;
    }

    /** No session, so nothing is added. */
    public PendingResult<?> addItems(MediaQueueItem[] items, int periodId) {
        return null;
    }

    public void release() {
        sessionAvailabilityListener = null;
        listeners.clear();
    }

    @Override public boolean getPlayWhenReady() { return playWhenReady; }
    @Override public void setPlayWhenReady(boolean playWhenReady) { this.playWhenReady = playWhenReady; }
    @Override public void stop(boolean reset) { }
    @Override public int getPlaybackState() { return 1; }
    @Override public int getCurrentWindowIndex() { return 0; }
    @Override public Timeline getCurrentTimeline() { return Timeline.EMPTY; }
    @Override public void seekTo(int windowIndex, long positionMs) { }
    @Override public void setRepeatMode(int repeatMode) { this.repeatMode = repeatMode; }
    @Override public int getRepeatMode() { return repeatMode; }
    @Override public boolean getShuffleModeEnabled() { return false; }
    @Override public void setPlaybackParameters(PlaybackParameters parameters) { }
    @Override public void addListener(Player.EventListener listener) { listeners.addIfAbsent(listener); }
    @Override public void removeListener(Player.EventListener listener) { listeners.remove(listener); }
    @Override public long getCurrentPosition() { return 0; }
    @Override public long getDuration() { return -9223372036854775807L; }
}
