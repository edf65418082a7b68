/*
 * Holds one MoPub interstitial, created up front, and on attach shows it when ready or else starts
 * a load. A load asked for before the SDK is initialized is parked in loadPending and retried by
 * onClose. After a dismissal the listener loads the next one. destroy() drops the interstitial,
 * after which load and attach return early and isReady gives false.
 */
package ads.mopub

import android.app.Activity
import android.content.Context
import app.ads.AdInfo
import app.ads.BaseAdInstance
import app.ads.EventListener
import com.mopub.common.MoPub
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial

internal class MoPubInterstitialAd constructor(
    context: Context,
    private val adInfo: AdInfo,
    private val useTest: Boolean
) : BaseAdInstance() {
    private var interstitial: MoPubInterstitial? = null
    private var loadPending = false

    init {
        // adId must be non-null unless useTest is set, or construction throws.
        val id = if (useTest) "24534e1901884e398f1253216226017e" else adInfo.adId!!
        // The cast throws unless the context is an Activity; MoPubNetwork passes its context
        // unchanged here, unlike for its other formats.
        interstitial = MoPubInterstitial(context as Activity, id).apply {
            setInterstitialAdListener(InterstitialListener())
        }
    }

    /**
     * Tears the interstitial down. After this, load and attach do nothing and isReady is false.
     */
    override fun destroy() {
        loadPending = false
        interstitial?.setInterstitialAdListener(null)
        interstitial?.destroy()
        interstitial = null
        timber.log.Timber.d("MoPub Inter Ad destroyed")
    }

    override fun getInfo() = adInfo

    override fun isReady(): Boolean {
        return interstitial?.run {
            isReady
        } ?: false
    }

    override fun load() {
        if (interstitial == null) return
        if (!MoPub.isSdkInitialized()) {
            loadPending = true
            return
        }
        interstitial?.load()
    }

    override fun onClose() {
        if (loadPending) {
            loadPending = false
            load()
        }
    }

    /**
     * container, listener and params are ignored, so no result ever reaches an EventListener such
     * as a FallbackListener.
     */
    override fun attach(container: Any, listener: EventListener?, params: Map<String, Any>?) {
        if (interstitial == null) return
        if (interstitial!!.isReady) {
            interstitial?.show()
        } else {
            load()
        }
    }

    internal inner class InterstitialListener : MoPubInterstitial.InterstitialAdListener {
        override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {
            timber.log.Timber.d("MoPub Inter Ad loaded")
        }

        override fun onInterstitialFailed(
            interstitial: MoPubInterstitial?,
            errorCode: MoPubErrorCode?
        ) {
            timber.log.Timber.w("MoPub Inter fail " + errorCode)
        }

        override fun onInterstitialShown(interstitial: MoPubInterstitial?) {
            timber.log.Timber.d("MoPub Inter Ad displayed")
        }

        override fun onInterstitialClicked(interstitial: MoPubInterstitial?) {
            timber.log.Timber.d("MoPub Inter Ad clicked")
        }

        override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
            // Reloads right after dismissal so the next attach can show at once; this calls the
            // interstitial directly and bypasses the SDK check in load().
            this@MoPubInterstitialAd.interstitial?.load()
        }
    }
}
