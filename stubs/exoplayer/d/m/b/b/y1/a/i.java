// Stand-in for ExoPlayer 2.12 cast extension CastPlayer (shrunk d.m.b.b.y1.a.i). In this stand-in no cast
// receiver is ever found, so there is never a cast session: the player stays idle with an empty timeline,
// and queue loads return no result.
package d.m.b.b.y1.a;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.common.api.PendingResult;
import d.m.b.b.b1;
import d.m.b.b.c0;
import d.m.b.b.e1;
import d.m.b.b.p1;
import java.util.concurrent.CopyOnWriteArrayList;

public final class i extends c0 {
    private final d.m.b.c.c.d.b castContext;
    private final CopyOnWriteArrayList<e1.a> listeners = new CopyOnWriteArrayList<>();
    private l sessionAvailabilityListener;
    private boolean playWhenReady;
    private int repeatMode;

    public i(d.m.b.c.c.d.b castContext) {
        this.castContext = castContext;
    }

    public void setSessionAvailabilityListener(l listener) {
        sessionAvailabilityListener = listener;
    }

    public boolean isCastSessionAvailable() {
        return false;
    }

    /** loadItems: no session, so nothing is loaded. */
    public PendingResult<?> K(MediaQueueItem[] items, int startIndex, long positionMs, int repeatMode) {
        return null;
    }

    /** addItems: no session, so nothing is added. */
    public PendingResult<?> G(MediaQueueItem[] items, int periodId) {
        return null;
    }

    public void release() {
        sessionAvailabilityListener = null;
        listeners.clear();
    }

    @Override public boolean k() { return playWhenReady; }
    @Override public void t(boolean playWhenReady) { this.playWhenReady = playWhenReady; }
    @Override public void m(boolean reset) { }
    @Override public int q() { return 1; }
    @Override public int e() { return 0; }
    @Override public p1 h() { return p1.EMPTY; }
    @Override public void j(int windowIndex, long positionMs) { }
    @Override public void C0(int repeatMode) { this.repeatMode = repeatMode; }
    @Override public int F0() { return repeatMode; }
    @Override public boolean A() { return false; }
    @Override public void c(b1 parameters) { }
    @Override public void p(e1.a listener) { listeners.addIfAbsent(listener); }
    @Override public void r(e1.a listener) { listeners.remove(listener); }
    @Override public long getCurrentPosition() { return 0; }
    @Override public long getDuration() { return -9223372036854775807L; }
}
