// Stand-in for the Play services Cast framework RemoteMediaClient (shrunk d.m.b.c.c.d.n.d_2), with its
// Listener (b) and ProgressListener (d_3). No session exists here, so none is ever handed out.
package d.m.b.c.c.d.n;

import java.util.concurrent.CopyOnWriteArrayList;

public class d_2 {
    private final CopyOnWriteArrayList<d_3> progressListeners = new CopyOnWriteArrayList<>();
    /** lock of the status tracker c */
    public final Object a = new Object();
    public final d.m.b.c.c.f.l c = new d.m.b.c.c.f.l();
    private com.google.android.gms.cast.MediaInfo mediaInfo;

    /** hasMediaSession */
    public boolean i() {
        return c.b != null;
    }

    /** isLiveStream */
    public boolean j() {
        return false;
    }

    /** getMediaInfo */
    public com.google.android.gms.cast.MediaInfo d() {
        return mediaInfo;
    }

    /** getMediaStatus */
    public com.google.android.gms.cast.MediaStatus e() {
        return c.b;
    }

    /** skipAd: leaves the ad clip */
    public void skipAd() {
        if (c.b != null) c.b.w = false;
    }

    /** pause */
    public void w() {
    }

    /** addProgressListener */
    public boolean a(d_3 listener, long periodMs) {
        return progressListeners.addIfAbsent(listener);
    }

    /** removeProgressListener */
    public void t(d_3 listener) {
        progressListeners.remove(listener);
    }

    public interface b {
        /** onMetadataUpdated */
        void a();
        /** onPreloadStatusUpdated */
        void b();
        /** onSendingRemoteMediaRequest */
        void c();
        /** onQueueStatusUpdated */
        void d();
        /** onStatusUpdated */
        void e();
        /** onAdBreakStatusUpdated */
        void f();
    }

    public interface d_3 {
        void onProgressUpdated(long progressMs, long durationMs);
    }
}
