package cast.expanded;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.TimerTask;

/**
 * Skip-ad countdown tick: refreshes the countdown of the expanded controller on its main thread.
 */
public final class SkipCountdownTask extends TimerTask {
    private final ExpandedControllerActivity activity;
    private final RemoteMediaClient remoteMediaClient;

    public SkipCountdownTask(ExpandedControllerActivity activity, RemoteMediaClient remoteMediaClient) {
        this.activity = activity;
        this.remoteMediaClient = remoteMediaClient;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(() -> activity.updateSkipCountdown(remoteMediaClient));
    }
}
