// Stand-in for the Chartboost SDK 8.x ChartboostDelegate (shrunk d.k.a.f; not served here).
package d.k.a

import d.k.a.i.a.b

abstract class f {
    open fun didCacheRewardedVideo(location: String) {}
    open fun didDismissRewardedVideo(location: String) {}
    open fun didCompleteRewardedVideo(location: String, reward: Int) {}
    open fun didFailToLoadRewardedVideo(location: String, error: b) {}
    open fun didCacheInterstitial(location: String) {}
    open fun didDismissInterstitial(location: String) {}
    open fun didCompleteInterstitial(location: String) {}
    open fun didFailToLoadInterstitial(location: String, error: b) {}
}
