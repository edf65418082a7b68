// Stand-in for Play services Ads 19.x formats.UnifiedNativeAd (not served here): a plain
// placeholder ad.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Returns fixed assets, unlike real loaded ads: headline "Ad", call to action "Open", an empty
 * body, and null for the rest; destroy does nothing.
 */
public class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd);
    }

    /** The icon image. */
    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public void destroy() {
    }

    public String getAdvertiser() {
        return null;
    }

    public String getBody() {
        return "";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getHeadline() {
        return "Ad";
    }

    public Image getIcon() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }
}
