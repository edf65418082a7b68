package cast.expanded;

import java.util.TimerTask;

/**
 * Skip-ad countdown tick: refreshes the countdown of the expanded controller on its main thread.
 */
public final class g extends TimerTask {
    private final ExpandedControllerActivity activity;
    private final d.m.b.c.c.d.n.d_2 remoteMediaClient;

    public g(ExpandedControllerActivity activity, d.m.b.c.c.d.n.d_2 remoteMediaClient) {
        this.activity = activity;
        this.remoteMediaClient = remoteMediaClient;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(() -> activity.updateSkipCountdown(remoteMediaClient));
    }
}
