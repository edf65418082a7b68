/*
 * Wraps the SDK's global rewarded-video calls for one fixed location. A single RewardedCallback is
 * installed into the shared delegate. attach() points it at the caller's EventListener, and it
 * then relays completion, dismissal and failure. After each dismissal it caches again, so the next
 * show can be ready.
 */
package ads.chartboost

import android.content.Context
import app.ads.AdInfo
import app.ads.AdInstance
import app.ads.EventListener
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.Libraries.CBLogging

class ChartboostRewardedAd(context: Context, private val adUnit: AdInfo, private val delegate: ChartboostDelegate): AdInstance() {
    private val location = "Quests"

    private var pendingCallback: RewardedCallback? = null
    private val callback = RewardedCallback()

    inner class RewardedCallback() : ChartboostAdListener {
        // Set by attach(); cleared on dismissal and by destroy().
        var adListener: EventListener? = null

        override fun onComplete(amount: Int) {
            // Code 2 carries the reward amount from the SDK.
            adListener?.onEvent(2, amount)
        }

        override fun onDismiss() {
            // Code 1 signals close. Clearing the listener afterwards keeps later events from
            // reaching this caller.
            adListener?.onEvent(1, null)
            adListener = null
            Chartboost.cacheRewardedVideo(location)
        }

        override fun onCached() {
            timber.log.Timber.d("Chartboost rewarded loaded")
            pendingCallback?.onCached()
            pendingCallback = null
        }

        override fun onFailed(error: String) {
            timber.log.Timber.w("Chartboost rewarded failed $error")
            pendingCallback?.onFailed(error)
            pendingCallback = null
            // Code -1 carries the error name. The listener is kept, so a later retry can still
            // report to it.
            adListener?.onEvent(-1, error)
        }
    }

    init {
        Chartboost.cacheRewardedVideo(location)
        Chartboost.setLoggingLevel(CBLogging.Level.NONE)
        delegate.rewardedListener = callback
    }

    override fun destroy() {
        pendingCallback = null
        callback.adListener = null
        delegate.rewardedListener = null
    }

    override fun getInfo(): AdInfo {
        return adUnit
    }

    override fun isReady(): Boolean {
        return Chartboost.hasRewardedVideo(location)
    }

    override fun load() {
        Chartboost.cacheRewardedVideo(location)
    }

    override fun attach(container: Any, listener: EventListener?, extras: Map<String, Any>?) {
        callback.adListener = listener
        // Re-installs the callback in case destroy() or another rewarded instance replaced it in
        // the shared delegate.
        delegate.rewardedListener = callback

        if (Chartboost.hasRewardedVideo(location)) {
            Chartboost.showRewardedVideo(location)
        } else {
            // When nothing is cached, this call only starts caching. Nothing is shown
            // automatically once caching finishes.
            Chartboost.cacheRewardedVideo(location)
        }
    }
}
