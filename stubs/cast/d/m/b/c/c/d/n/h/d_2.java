// Stand-in for the Play services Cast framework skip-ad click listener (shrunk d.m.b.c.c.d.n.h.d_2) of the
// expanded controller: skips the ad of the controller's remote client, when there is one.
package d.m.b.c.c.d.n.h;

import android.view.View;

import cast.expanded.ExpandedControllerActivity;

public class d_2 implements View.OnClickListener {
    private final ExpandedControllerActivity activity;

    public d_2(ExpandedControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        d.m.b.c.c.d.n.d_2 client = activity.getRemoteMediaClient();
        if (client != null) client.skipAd();
    }
}
