// Stand-in for the Chartboost SDK 8.x ChartboostDelegate (not served here).
package com.chartboost.sdk

import com.chartboost.sdk.Model.CBError.CBImpressionError

/**
 * Unlike the SDK delegate, no didInitialize or click callbacks exist here.
 */
abstract class ChartboostDelegate {
    open fun didCacheRewardedVideo(location: String) {}
    open fun didDismissRewardedVideo(location: String) {}
    open fun didCompleteRewardedVideo(location: String, reward: Int) {}
    open fun didFailToLoadRewardedVideo(location: String, error: CBImpressionError) {}
    open fun didCacheInterstitial(location: String) {}
    open fun didDismissInterstitial(location: String) {}
    open fun didCompleteInterstitial(location: String) {}
    open fun didFailToLoadInterstitial(location: String, error: CBImpressionError) {}
}
