// Stand-in for ExoPlayer 2.12 SimpleExoPlayer (shrunk d.m.b.b.n1) and its Builder (n1.b): a player that
// decodes and plays nothing but keeps what callers read: the playlist (a ConcatenatingMediaSource or any
// source), current window, play/pause and playback state, repeat and shuffle modes, volume, and a position
// that advances with the main looper's clock (SystemClock.uptimeMillis) while playing. Listener calls are
// made at once on the calling thread. Durations are unknown (C.TIME_UNSET), so a window never ends by itself.
package d.m.b.b;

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

public class n1 extends c0 {
    public static final long TIME_UNSET = -9223372036854775807L;

    private final CopyOnWriteArrayList<e1.a> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<AnalyticsListener> analyticsListeners = new CopyOnWriteArrayList<>();
    private final h0 loadControl;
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
    private m1 seekParameters = m1.d_5;
    private AudioAttributes audioAttributes;
    private boolean handleAudioFocus;
    private boolean released;

    protected n1(b builder) {
        this.loadControl = builder.loadControl != null ? builder.loadControl : new h0();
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
    public p1 h() {
        int count = windowCount();
        if (count == 0) return p1.EMPTY;
        int[] shuffled = mediaSource instanceof ConcatenatingMediaSource ? ((ConcatenatingMediaSource) mediaSource).getShuffledOrder() : null;
        return new p1(count, shuffled);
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
        for (e1.a l : listeners) l.m(playWhenReady, playbackState);
    }

    @Override
    public boolean k() {
        return playWhenReady;
    }

    @Override
    public void t(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        freezePosition();
        this.playWhenReady = playWhenReady;
        for (e1.a l : listeners) l.m(playWhenReady, playbackState);
    }

    @Override
    public int q() {
        return playbackState;
    }

    @Override
    public int e() {
        return windowIndex;
    }

    /** setMediaSource */
    public void R(MediaSource source) {
        setMediaSources(java.util.Collections.singletonList(source), true);
    }

    /** setMediaSources; with a single concatenating source its children are the windows. */
    public void setMediaSources(List<MediaSource> sources, boolean resetPosition) {
        mediaSource = sources.isEmpty() ? null : sources.get(0);
        if (resetPosition) {
            windowIndex = 0;
            basePositionMs = 0;
        }
        anchorUptimeMs = SystemClock.uptimeMillis();
        p1 timeline = h();
        if (windowIndex >= timeline.getWindowCount()) windowIndex = 0;
        for (e1.a l : listeners) l.x(timeline, 0);
    }

    /** prepare: ready at once when there is something to play, ended otherwise. */
    public void O() {
        if (released) return;
        setState(windowCount() == 0 ? 4 : 3);
    }

    @Override
    public void m(boolean reset) {
        if (reset) {
            mediaSource = null;
            windowIndex = 0;
            basePositionMs = 0;
        }
        setState(1);
    }

    @Override
    public void j(int windowIndex, long positionMs) {
        int count = windowCount();
        if (windowIndex < 0 || (count > 0 && windowIndex >= count)) {
            throw new IllegalStateException("Illegal seek position: window " + windowIndex + " of " + count);
        }
        this.windowIndex = windowIndex;
        basePositionMs = positionMs == TIME_UNSET ? 0 : positionMs;
        anchorUptimeMs = SystemClock.uptimeMillis();
        for (e1.a l : listeners) l.f(1);
        if (playbackState == 4 && count > 0) setState(3);
    }

    @Override
    public void C0(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Override
    public int F0() {
        return repeatMode;
    }

    /** setShuffleModeEnabled */
    public void l(boolean shuffleModeEnabled) {
        if (this.shuffleModeEnabled == shuffleModeEnabled) return;
        this.shuffleModeEnabled = shuffleModeEnabled;
        for (e1.a l : listeners) l.A(shuffleModeEnabled);
    }

    @Override
    public boolean A() {
        return shuffleModeEnabled;
    }

    @Override
    public void c(b1 parameters) {
        freezePosition();
        speed = parameters.a;
    }

    /** setVolume */
    public void X(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    public float getVolume() {
        return volume;
    }

    public void setSeekParameters(m1 seekParameters) {
        this.seekParameters = seekParameters != null ? seekParameters : m1.e;
    }

    public m1 getSeekParameters() {
        return seekParameters;
    }

    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
        if (released) return;
        this.audioAttributes = audioAttributes;
        this.handleAudioFocus = handleAudioFocus;
    }

    public AudioAttributes getAudioAttributes() {
        return audioAttributes;
    }

    public h0 getLoadControl() {
        return loadControl;
    }

    // ---- listeners ----

    @Override
    public void p(e1.a listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void r(e1.a listener) {
        listeners.remove(listener);
    }

    /** addVideoListener */
    public void H(VideoListener listener) {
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
        loadControl.i();
    }

    /** SimpleExoPlayer.Builder */
    public static final class b {
        private DefaultTrackSelector trackSelector;
        private h0 loadControl;
        private boolean buildCalled;

        public b(Context context, j0 renderersFactory, DefaultExtractorsFactory extractorsFactory) {
        }

        public b setTrackSelector(DefaultTrackSelector trackSelector) {
            if (buildCalled) throw new IllegalStateException();
            this.trackSelector = trackSelector;
            return this;
        }

        public b setLoadControl(h0 loadControl) {
            if (buildCalled) throw new IllegalStateException();
            this.loadControl = loadControl;
            return this;
        }

        public n1 build() {
            if (buildCalled) throw new IllegalStateException();
            buildCalled = true;
            return new n1(this);
        }
    }
}
