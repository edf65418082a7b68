/*
 * Forwards the SDK's rewarded-video and interstitial callbacks to two swappable
 * ChartboostAdListener slots, ignoring the location argument. If a slot is null, its events are
 * dropped.
 */
package ads.chartboost

import com.chartboost.sdk.Model.CBError.CBImpressionError

class ChartboostDelegate : com.chartboost.sdk.ChartboostDelegate() {
    var rewardedListener: ChartboostAdListener? = null
    var interstitialListener: ChartboostAdListener? = null

    override fun didCacheRewardedVideo(location: String) {
        rewardedListener?.onCached()
    }

    override fun didDismissRewardedVideo(location: String) {
        rewardedListener?.onDismiss()
    }

    override fun didCompleteRewardedVideo(location: String, reward: Int) {
        rewardedListener?.onComplete(reward)
    }

    override fun didFailToLoadRewardedVideo(location: String, error: CBImpressionError) {
        // The failure is passed on as the error constant's name.
        rewardedListener?.onFailed(error.name)
    }

    override fun didCacheInterstitial(location: String) {
        interstitialListener?.onCached()
    }

    override fun didDismissInterstitial(location: String) {
        interstitialListener?.onDismiss()
    }

    /**
     * Interstitials carry no reward, so completion is reported with an amount of 0.
     */
    override fun didCompleteInterstitial(location: String) {
        interstitialListener?.onComplete(0)
    }

    override fun didFailToLoadInterstitial(location: String, error: CBImpressionError) {
        interstitialListener?.onFailed(error.name)
    }
}
