// Stand-in for ExoPlayer 2.12 SimpleExoPlayer and its Builder: a player that
// decodes and plays nothing but keeps what callers read: the playlist (a ConcatenatingMediaSource or any
// source), current window, play/pause and playback state, repeat and shuffle modes, volume, and a position
// that advances with the main looper's clock (SystemClock.uptimeMillis) while playing. Listener calls are
// made at once on the calling thread. Durations are unknown (C.TIME_UNSET), so a window never ends by itself.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.SystemClock;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.video.VideoListener;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer extends BasePlayer {
    public static final long TIME_UNSET = -9223372036854775807L;

    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<AnalyticsListener> analyticsListeners = new CopyOnWriteArrayList<>();
    private final DefaultLoadControl loadControl;
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int playbackState = 1;
    private int windowIndex;
    private long basePositionMs;
    private long anchorUptimeMs;
    private int repeatMode;
    private boolean shuffleModeEnabled;
    private float volume = 1f;
    private float speed = 1f;
    private SeekParameters seekParameters = SeekParameters.CLOSEST_SYNC;
    private AudioAttributes audioAttributes;
    private boolean handleAudioFocus;
    private boolean released;

    protected SimpleExoPlayer(Builder builder) {
        this.loadControl = builder.loadControl != null ? builder.loadControl : new DefaultLoadControl();
    }

    // ---- position clock ----

    private boolean advancing() {
        return playWhenReady && playbackState == 3;
    }

    private void freezePosition() {
        basePositionMs = getCurrentPosition();
        anchorUptimeMs = SystemClock.uptimeMillis();
    }

    @Override
    public long getCurrentPosition() {
        if (!advancing()) return basePositionMs;
        return basePositionMs + (long) ((SystemClock.uptimeMillis() - anchorUptimeMs) * speed);
    }

    @Override
    public long getDuration() {
        return TIME_UNSET;
    }

    // ---- timeline ----

    private int windowCount() {
        if (mediaSource == null) return 0;
        return mediaSource instanceof ConcatenatingMediaSource ? ((ConcatenatingMediaSource) mediaSource).getSize() : 1;
    }

    @Override
    public Timeline getCurrentTimeline() {
        int count = windowCount();
        if (count == 0) return Timeline.EMPTY;
        int[] shuffled = mediaSource instanceof ConcatenatingMediaSource ? ((ConcatenatingMediaSource) mediaSource).getShuffledOrder() : null;
        return new Timeline(count, shuffled);
    }

    /** The source of the current window, or null. */
    public MediaSource getCurrentMediaSource() {
        int count = windowCount();
        if (count == 0 || windowIndex >= count) return null;
        return mediaSource instanceof ConcatenatingMediaSource ? ((ConcatenatingMediaSource) mediaSource).getMediaSource(windowIndex) : mediaSource;
    }

    // ---- state ----

    private void setState(int state) {
        freezePosition();
        playbackState = state;
        for (Player.EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        freezePosition();
        this.playWhenReady = playWhenReady;
        for (Player.EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    public void setMediaSource(MediaSource source) {
        setMediaSources(java.util.Collections.singletonList(source), true);
    }

    /** With a single concatenating source its children are the windows. */
    public void setMediaSources(List<MediaSource> sources, boolean resetPosition) {
        // Only the first source is kept; the library plays every listed source in order.
        mediaSource = sources.isEmpty() ? null : sources.get(0);
        if (resetPosition) {
            windowIndex = 0;
            basePositionMs = 0;
        }
        anchorUptimeMs = SystemClock.uptimeMillis();
        Timeline timeline = getCurrentTimeline();
        if (windowIndex >= timeline.getWindowCount()) windowIndex = 0;
        for (Player.EventListener l : listeners) l.onTimelineChanged(timeline, 0);
    }

    /** Ready at once when there is something to play, ended otherwise. */
    public void prepare() {
        if (released) return;
        setState(windowCount() == 0 ? 4 : 3);
    }

    @Override
    public void stop(boolean reset) {
        // On reset the library also reports the emptied timeline to listeners; here only the idle
        // state is reported.
        if (reset) {
            mediaSource = null;
            windowIndex = 0;
            basePositionMs = 0;
        }
        setState(1);
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        int count = windowCount();
        // The library throws IllegalSeekPositionException for these bounds, not
        // IllegalStateException.
        if (windowIndex < 0 || (count > 0 && windowIndex >= count)) {
            throw new IllegalStateException("Illegal seek position: window " + windowIndex + " of " + count);
        }
        this.windowIndex = windowIndex;
        basePositionMs = positionMs == TIME_UNSET ? 0 : positionMs;
        anchorUptimeMs = SystemClock.uptimeMillis();
        for (Player.EventListener l : listeners) l.onPositionDiscontinuity(1);
        if (playbackState == 4 && count > 0) setState(3);
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        // No listener hears this; the library calls onRepeatModeChanged.
        this.repeatMode = repeatMode;
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    public void setShuffleModeEnabled(boolean shuffleModeEnabled) {
        if (this.shuffleModeEnabled == shuffleModeEnabled) return;
        this.shuffleModeEnabled = shuffleModeEnabled;
        for (Player.EventListener l : listeners) l.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public boolean getShuffleModeEnabled() {
        return shuffleModeEnabled;
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters parameters) {
        freezePosition();
        // Pitch is ignored here; the library applies it as well as speed.
        speed = parameters.speed;
    }

    public void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    public float getVolume() {
        return volume;
    }

    public void setSeekParameters(SeekParameters seekParameters) {
        this.seekParameters = seekParameters != null ? seekParameters : SeekParameters.EXACT;
    }

    public SeekParameters getSeekParameters() {
        return seekParameters;
    }

    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
        if (released) return;
        // Audio focus is never requested here; with handleAudioFocus the library requests it while
        // playing.
        this.audioAttributes = audioAttributes;
        this.handleAudioFocus = handleAudioFocus;
    }

    public AudioAttributes getAudioAttributes() {
        return audioAttributes;
    }

    public DefaultLoadControl getLoadControl() {
        return loadControl;
    }

    // ---- listeners ----

    @Override
    public void addListener(Player.EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Video listeners are never called here, as nothing renders; the library reports size changes
     * and first frames.
     */
    public void addVideoListener(VideoListener listener) {
        videoListeners.addIfAbsent(listener);
    }

    public void removeVideoListener(VideoListener listener) {
        videoListeners.remove(listener);
    }

    public void addAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.addIfAbsent(listener);
    }

    public void release() {
        freezePosition();
        playbackState = 1;
        released = true;
        listeners.clear();
        videoListeners.clear();
        analyticsListeners.clear();
        loadControl.onReleased();
    }

    public static final class Builder {
        private DefaultTrackSelector trackSelector;
        private DefaultLoadControl loadControl;
        private boolean buildCalled;

        /**
         * The context and both factories are ignored; the library builds renderers and extractors
         * from them.
         */
        public Builder(Context context, DefaultRenderersFactory renderersFactory, DefaultExtractorsFactory extractorsFactory) {
        }

        public Builder setTrackSelector(DefaultTrackSelector trackSelector) {
            if (buildCalled) throw new IllegalStateException();
            this.trackSelector = trackSelector;
            return this;
        }

        public Builder setLoadControl(DefaultLoadControl loadControl) {
            if (buildCalled) throw new IllegalStateException();
            this.loadControl = loadControl;
            return this;
        }

        public SimpleExoPlayer build() {
            if (buildCalled) throw new IllegalStateException();
            buildCalled = true;
            return new SimpleExoPlayer(this);
        }
    }
}
