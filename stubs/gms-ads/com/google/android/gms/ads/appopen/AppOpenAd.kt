// Stand-in for Play services Ads 19.x appopen.AppOpenAd and its AppOpenAdLoadCallback (not served
// here). No network: load for a non-empty unit id hands over an ad on the main looper, an empty
// id reports failed (code 1); show reports shown, then dismissed.
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.PlaceholderAd

class AppOpenAd private constructor() {
    abstract class AppOpenAdLoadCallback {
        open fun onAppOpenAdFailedToLoad(loadAdError: LoadAdError) {}
        open fun onAppOpenAdLoaded(ad: AppOpenAd) {}
    }

    fun show(activity: Activity?, callback: FullScreenContentCallback) {
        PlaceholderAd.post {
            callback.onAdShowedFullScreenContent()
            callback.onAdDismissedFullScreenContent()
        }
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String?, request: AdRequest, orientation: Int, callback: AppOpenAdLoadCallback) {
            PlaceholderAd.post {
                if (adUnitId.isNullOrEmpty()) callback.onAppOpenAdFailedToLoad(LoadAdError(1, "Invalid request")) else callback.onAppOpenAdLoaded(AppOpenAd())
            }
        }
    }
}
