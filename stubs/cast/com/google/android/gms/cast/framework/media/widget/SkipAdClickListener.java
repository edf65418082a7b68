// Stand-in for the Play services Cast framework skip-ad click listener of the expanded controller: skips the ad of the controller's remote client, when there is one.
package com.google.android.gms.cast.framework.media.widget;

import android.view.View;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import cast.expanded.ExpandedControllerActivity;

public class SkipAdClickListener implements View.OnClickListener {
    private final ExpandedControllerActivity activity;

    public SkipAdClickListener(ExpandedControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RemoteMediaClient client = activity.getRemoteMediaClient();
        if (client != null) client.skipAd();
    }
}
