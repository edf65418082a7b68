/*
 * Tracks when an AdmobOpenAppAd is on screen through the shared static isShowing flag. Once the ad
 * is dismissed, the callback drops it and loads the next one. A failure to show changes nothing.
 */
package ads.admob

import com.quatera.lib.admobads.AdmobOpenAppAd
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class OpenAppCallback(private val appAd: AdmobOpenAppAd) : FullScreenContentCallback() {
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
    }

    override fun onAdDismissedFullScreenContent() {
        appAd.appOpenAd = null
        AdmobOpenAppAd.isShowing = false
        appAd.loadAd()
    }

    override fun onAdShowedFullScreenContent() {
        AdmobOpenAppAd.isShowing = true
    }
}
