// Stand-in for Play services Ads 19.x rewarded.RewardedAd, legacy constructor (not served here).
// No network: a load for a non-empty unit id reports loaded on the main looper, an empty id
// reports failed (code 1); show reports opened, then closed.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.PlaceholderAd

class RewardedAd(val context: Context, private val adUnitId: String?) {
    private var loaded = false

    fun isLoaded(): Boolean = loaded

    fun loadAd(request: AdRequest, callback: RewardedAdLoadCallback) {
        PlaceholderAd.post {
            if (adUnitId.isNullOrEmpty()) {
                callback.onRewardedAdFailedToLoad(LoadAdError(1, "Invalid request"))
            } else {
                loaded = true
                callback.onRewardedAdLoaded()
            }
        }
    }

    fun show(activity: Activity, callback: RewardedAdCallback) {
        if (!loaded) return
        loaded = false
        PlaceholderAd.post {
            callback.onRewardedAdOpened()
            callback.onRewardedAdClosed()
        }
    }
}
