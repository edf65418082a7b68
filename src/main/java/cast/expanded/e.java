package cast.expanded;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Shows a loaded ad image in the expanded controller and hides the ad placeholder.
 */
public final class e implements d.m.b.c.c.d.n.f.a.Callback {
    private final ExpandedControllerActivity activity;

    public e(ExpandedControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (activity.adBackgroundImageView != null) {
            activity.adBackgroundImageView.setVisibility(View.GONE);
        }
        if (activity.adInProgressLabel != null) {
            activity.adInProgressLabel.setVisibility(View.GONE);
        }
        if (activity.adImageView != null) {
            activity.adImageView.setVisibility(View.VISIBLE);
            activity.adImageView.setImageBitmap(bitmap);
        }
    }
}
