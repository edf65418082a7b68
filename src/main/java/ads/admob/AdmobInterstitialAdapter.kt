package ads.admob

import android.content.Context
import app.ads.AdInfo
import app.ads.AdInstance
import app.ads.EventListener
import d.m.b.c.a.c
import d.m.b.c.a.e
import d.m.b.c.a.m_2

class AdmobInterstitialAdapter(context: Context, private val adId: AdInfo) : AdInstance() {
    private var appContext: Context? = context.applicationContext
    private var interstitial: m_2? = null

    /**
     * The interstitial is built and given its ad unit as soon as the adapter is created.
     */
    init {
        adId.deviceId
        interstitial = m_2(appContext!!)
        interstitial!!.c(InterstitialListener())
        interstitial?.d(adId.adId)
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
        return adId
    }

    inner class InterstitialListener : c() {
        override fun c(errorCode: Int) {
            timber.log.Timber.w("Admob Inter error %s", errorCode)
        }

        override fun g() {
            timber.log.Timber.d("Admob Inter loaded")
        }

        /**
         * This callback issues a new request along the same path as load.
         */
        override fun b() {
            if (interstitial != null) {
                val request = e.a().a()
                interstitial!!.loadAd(request)
            }
        }

        override fun h() {}
        override fun f() {}
    }

    override fun isReady(): Boolean {
        return interstitial != null && interstitial!!.a()
    }

    override fun load() {
        if (interstitial != null) {
            val request = e.a().a()
            interstitial!!.loadAd(request)
        }
    }

    /**
     * container and map are not used. A ready ad goes through f(), otherwise a new request is made
     * through load().
     */
    override fun attach(container: Any, eventListener: EventListener?, map: Map<String, Any>?) {
        if (interstitial == null) {
            return
        } else if (interstitial!!.a()) {
            interstitial!!.f()
        } else {
            load()
        }
    }
}
