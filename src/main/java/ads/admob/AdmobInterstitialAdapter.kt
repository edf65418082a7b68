package ads.admob

import android.content.Context
import app.ads.AdInfo
import app.ads.AdInstance
import app.ads.EventListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

class AdmobInterstitialAdapter(context: Context, private val adInfo: AdInfo) : AdInstance() {
    private var appContext: Context? = context.applicationContext
    private var interstitial: InterstitialAd? = null

    /**
     * The interstitial is built and given its ad unit as soon as the adapter is created.
     */
    init {
        interstitial = InterstitialAd(appContext!!)
        interstitial!!.setAdListener(InterstitialListener())
        interstitial?.setAdUnitId(adInfo.adId)
    }

    /**
     * Releases the interstitial and the context. Afterwards isReady is false, and load and attach
     * do nothing.
     */
    override fun destroy() {
        interstitial = null
        appContext = null
    }

    override fun getInfo(): AdInfo {
        return adInfo
    }

    inner class InterstitialListener : AdListener() {
        override fun onAdFailedToLoad(errorCode: Int) {
            timber.log.Timber.w("Admob Inter error %s", errorCode)
        }

        override fun onAdLoaded() {
            timber.log.Timber.d("Admob Inter loaded")
        }

        /**
         * This callback issues a new request along the same path as load.
         */
        override fun onAdClosed() {
            if (interstitial != null) {
                val request = AdRequest.Builder().build()
                interstitial!!.loadAd(request)
            }
        }

        override fun onAdOpened() {}
        override fun onAdLeftApplication() {}
    }

    override fun isReady(): Boolean {
        return interstitial != null && interstitial!!.isLoaded()
    }

    override fun load() {
        if (interstitial != null) {
            val request = AdRequest.Builder().build()
            interstitial!!.loadAd(request)
        }
    }

    /**
     * container and map are not used. A ready ad goes through show(), otherwise a new request is made
     * through load().
     */
    override fun attach(container: Any, eventListener: EventListener?, map: Map<String, Any>?) {
        if (interstitial == null) {
            return
        } else if (interstitial!!.isLoaded()) {
            interstitial!!.show()
        } else {
            load()
        }
    }
}
