// Stand-in for the Play services Cast framework RemoteMediaClient, with its Listener and
// ProgressListener. No session exists here, so none is ever handed out.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.internal.MediaStatusTracker;

import java.util.concurrent.CopyOnWriteArrayList;

public class RemoteMediaClient {
    private final CopyOnWriteArrayList<ProgressListener> progressListeners = new CopyOnWriteArrayList<>();
    /** lock of the status tracker */
    public final Object lock = new Object();
    public final MediaStatusTracker statusTracker = new MediaStatusTracker();
    private MediaInfo mediaInfo;

    public boolean hasMediaSession() {
        return statusTracker.mediaStatus != null;
    }

    public boolean isLiveStream() {
        return false;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public MediaStatus getMediaStatus() {
        return statusTracker.mediaStatus;
    }

    /** leaves the ad clip */
    public void skipAd() {
        if (statusTracker.mediaStatus != null) statusTracker.mediaStatus.playingAd = false;
    }

    /**
     * Nothing is sent and nothing is returned here; the Play services pause returns a
     * PendingResult.
     */
    public void pause() {
    }

    /**
     * periodMs is ignored here and listeners are never called; Play services reports progress at
     * that period.
     */
    public boolean addProgressListener(ProgressListener listener, long periodMs) {
        return progressListeners.addIfAbsent(listener);
    }

    public void removeProgressListener(ProgressListener listener) {
        progressListeners.remove(listener);
    }

    public interface Listener {
        void onMetadataUpdated();
        void onPreloadStatusUpdated();
        void onSendingRemoteMediaRequest();
        void onQueueStatusUpdated();
        void onStatusUpdated();
        void onAdBreakStatusUpdated();
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }
}
