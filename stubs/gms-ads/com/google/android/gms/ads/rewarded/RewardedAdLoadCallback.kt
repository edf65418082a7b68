// Stand-in for Play services Ads 19.x rewarded.RewardedAdLoadCallback (not served here).
package com.google.android.gms.ads.rewarded

import com.google.android.gms.ads.LoadAdError

abstract class RewardedAdLoadCallback {
    open fun onRewardedAdFailedToLoad(error: LoadAdError) {}
    open fun onRewardedAdLoaded() {}
}
