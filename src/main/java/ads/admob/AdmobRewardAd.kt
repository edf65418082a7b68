package ads.admob

import android.app.Activity
import android.content.Context
import android.os.RemoteException
import app.ads.AdInfo
import app.ads.AdInstance
import app.ads.EventListener
import com.google.android.gms.ads.AdRequest
import d.m.b.c.a.d0.d_2
import d.m.b.c.a.n_2

/**
 * Rewarded ad wrapper. rewardedAd stays null until load() creates it, so isReady() reports false
 * before then.
 */
class AdmobRewardAd(context: Context, adUnit: AdInfo) : AdInstance() {
    private var context: Context?
    private val adUnit: AdInfo
    private var rewardedAd: d.m.b.c.a.d0.b?

    class AdmobRewardLoadCallback() : d_2() {
        override fun a(error: n_2) {
            timber.log.Timber.w("Admob Rewarded error %s", error.b ?: "")
        }

        override fun b() {
            timber.log.Timber.d("Admob Rewarded loaded")
        }
    }

    init {
        this.context = context.applicationContext
        rewardedAd = null
        this.adUnit = adUnit
        adUnit.deviceId
    }

    override fun destroy() {
        context = null
        rewardedAd = null
    }

    override fun getInfo(): AdInfo {
        return adUnit
    }

    override fun isReady(): Boolean {
        // Returns false while no ad object exists. Otherwise it returns whatever the ad's a()
        // reports.
        return rewardedAd?.a() ?: false
    }

    override fun load() {
        // The !! requires context to be set; once destroy() has cleared it, this line throws
        // NullPointerException.
        rewardedAd = d.m.b.c.a.d0.b(context!!, adUnit.adId)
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
        if (rewardedAd?.a() == true) {
            // Event codes sent to the listener: 1 from a(), -1 with the error's b, 0 from c(), and
            // 2 with the reward amount.
            val callback = object : d.m.b.c.a.d0.c() {
                override fun a() {
                    listener?.onEvent(1, 0)
                    load()
                }

                override fun b(adError: d.m.b.c.a.a) {
                    listener?.onEvent(-1, adError.b)
                    // After a failure the ad is dropped, so isReady() stays false until load()
                    // builds a new one.
                    rewardedAd = null
                }

                override fun c() {
                    listener?.onEvent(0, 0)
                }

                override fun d(reward: d.m.b.c.a.d0.a) {
                    listener?.onEvent(2, reward.a())
                }
            }
            rewardedAd?.let { ad ->
                // Show the ad over the activity with the callback
                ad.show(container, callback)
            }
        }
    }

}
