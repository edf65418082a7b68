/*
 * Swaps the expanded controller's ad placeholder for a loaded ad image: once the image loader
 * delivers a bitmap, the background image and in-progress label are hidden and the ad image view
 * shows the bitmap.
 */
package cast.expanded;

import android.graphics.Bitmap;
import android.view.View;

import com.google.android.gms.cast.framework.media.internal.ImageLoader;

/**
 * Shows a loaded ad image in the expanded controller and hides the ad placeholder.
 */
public final class AdImageCallback implements ImageLoader.Callback {
    private final ExpandedControllerActivity activity;

    public AdImageCallback(ExpandedControllerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        // A null bitmap leaves every view as it was, so the placeholder stays on screen.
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
