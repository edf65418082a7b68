package ads.admob

import android.app.Activity
import android.content.Context
import app.ads.AdInfo
import app.ads.AdInstance
import app.ads.EventListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * Rewarded ad wrapper. rewardedAd stays null until load() creates it, so isReady() reports false
 * before then.
 */
class AdmobRewardAd(context: Context, adUnit: AdInfo) : AdInstance() {
    private var context: Context?
    private val adUnit: AdInfo
    private var rewardedAd: RewardedAd?

    class AdmobRewardLoadCallback() : RewardedAdLoadCallback() {
        override fun onRewardedAdFailedToLoad(error: LoadAdError) {
            timber.log.Timber.w("Admob Rewarded error %s", error.message ?: "")
        }

        override fun onRewardedAdLoaded() {
            timber.log.Timber.d("Admob Rewarded loaded")
        }
    }

    init {
        this.context = context.applicationContext
        rewardedAd = null
        this.adUnit = adUnit
    }

    override fun destroy() {
        context = null
        rewardedAd = null
    }

    override fun getInfo(): AdInfo {
        return adUnit
    }

    override fun isReady(): Boolean {
        // Returns false while no ad object exists. Otherwise it returns whatever the ad's isLoaded()
        // reports.
        return rewardedAd?.isLoaded() ?: false
    }

    override fun load() {
        // The !! requires context to be set; once destroy() has cleared it, this line throws
        // NullPointerException.
        rewardedAd = RewardedAd(context!!, adUnit.adId)
        val adRequest = AdRequest.Builder().build()
        rewardedAd?.let { ad ->
            ad.loadAd(adRequest, AdmobRewardLoadCallback())
        }
    }

    override fun attach(container: Any, listener: EventListener?, extras: Map<String, Any>?) {
        if (container !is Activity) {
            throw IllegalArgumentException("Admob reward ad requires a BannerAdDisplay container")
        }
        // Nothing is registered or shown unless the ad reports ready; otherwise attach() does
        // nothing.
        if (rewardedAd?.isLoaded() == true) {
            // Event codes sent to the listener: 1 when closed, -1 with the error's message, 0 when
            // opened, and 2 with the reward amount.
            val callback = object : RewardedAdCallback() {
                override fun onRewardedAdClosed() {
                    listener?.onEvent(1, 0)
                    load()
                }

                override fun onRewardedAdFailedToShow(adError: AdError) {
                    listener?.onEvent(-1, adError.message)
                    // After a failure the ad is dropped, so isReady() stays false until load()
                    // builds a new one.
                    rewardedAd = null
                }

                override fun onRewardedAdOpened() {
                    listener?.onEvent(0, 0)
                }

                override fun onUserEarnedReward(reward: RewardItem) {
                    listener?.onEvent(2, reward.getAmount())
                }
            }
            rewardedAd?.let { ad ->
                // Show the ad over the activity with the callback
                ad.show(container, callback)
            }
        }
    }

}
