// Stand-in for Play services Ads 19.x rewarded.RewardedAdCallback (not served here).
package com.google.android.gms.ads.rewarded

import com.google.android.gms.ads.AdError

abstract class RewardedAdCallback {
    open fun onRewardedAdClosed() {}
    open fun onRewardedAdFailedToShow(adError: AdError) {}
    open fun onRewardedAdOpened() {}
    open fun onUserEarnedReward(reward: RewardItem) {}
}
