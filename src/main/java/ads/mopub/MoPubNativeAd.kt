/*
 * Keeps a queue of MoPub native ads fetched ahead of time and renders one into a NativeAdView on
 * each attach. load() requests enough ads to fill adInfo.maxCache, at most once per 5 seconds.
 * Until the SDK is initialized, load() is parked in loadPending and onClose retries it.
 * NativeListener adds arriving ads to adQueue, isReady reports whether any are queued, and attach
 * takes the oldest one, starting a refill when the queue empties.
 */
package ads.mopub

import android.content.Context
import android.view.View
import app.ads.AdInfo
import app.ads.BaseAdInstance
import app.ads.EventListener
import app.ads.NativeAdView
import com.lockscreen.musicplayer.lockscreenplayer.R
import com.mopub.common.MoPub
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.ViewBinder
import java.util.LinkedList

internal class MoPubNativeAd constructor(
    context: Context,
    private val adInfo: AdInfo, private val withMedia: Boolean, private val useTest: Boolean
) : BaseAdInstance() {

    /**
     * The starting value of 0 lets the first load() pass the 5-second check.
     */
    private var lastLoadTime: Long = 0

    private var context: Context? = context.applicationContext
    private var moPubNative: MoPubNative? = null
    private val adQueue = LinkedList<NativeAd>()
    private var loadPending = false

    init {
        moPubNative = MoPubNative(
            context,
            if (useTest) "11a17b188668469fb0412708c3d16813" else adInfo.adId!!,
            NativeListener()
        )
    }


    /**
     * Each queued ad is destroyed separately and its errors are ignored, so the rest still get
     * destroyed. Afterwards context is null and load and attach return early.
     */
    override fun destroy() {
        for (ad in adQueue) {
            try {
                ad.destroy()
            } catch (th: Throwable) {

            }

        }
        adQueue.clear()
        loadPending = false
        moPubNative?.destroy()
        moPubNative = null
        context = null
    }

    override fun getInfo() = adInfo

    override fun isReady(): Boolean = adQueue.size > 0

    // Requests enough ads to refill the cache, at most once every 5 seconds
    override fun load() {
        context ?: return
        if (!MoPub.isSdkInitialized()) {
            loadPending = true
        } else if (System.currentTimeMillis() - lastLoadTime < 5000) {
            return
        } else {
            // Example: maxCache 3 with 1 queued ad issues 2 requests. A full or overfull queue
            // gives a count of 0 or below, so the loop does not run, but lastLoadTime still
            // advances.
            val maxCache = adInfo.maxCache
            val adsToLoad = maxCache - adQueue.size
            for (i in 0 until adsToLoad) {
                val adRenderer = MoPubStaticNativeAdRenderer(
                    createViewBinder(withMedia)
                )
                // A renderer is registered before every request, so each request adds another
                // renderer to moPubNative.
                moPubNative?.registerAdRenderer(adRenderer)
                moPubNative?.makeRequest()
            }
            // The time is stamped when the requests are sent, not when they finish, so a call
            // within 5 seconds is skipped even if every request failed.
            lastLoadTime = System.currentTimeMillis()
        }
    }

    override fun onClose() {
        if (loadPending) {
            loadPending = false
            load()
        }
    }

    override fun attach(container: Any, listener: EventListener?, params: Map<String, Any>?) {
        if (container !is NativeAdView) {
            throw IllegalArgumentException("Native ad requires a NativeAdDisplay container")
        }
        context ?: return
        val ad: NativeAd? = if (adQueue.size != 0) {
            val queuedAd = adQueue.poll()
            // A refill starts only when this take emptied the queue; taking from a queue of 3
            // leaves 2 and requests nothing.
            if (adQueue.size == 0) {
                load()
            }
            queuedAd
        } else {
            null
        }

        // An ad that was destroyed meanwhile is dropped and the container hidden; it is not put
        // back in the queue.
        if (ad != null && !ad.isDestroyed) {
            val helper = AdapterHelper(container.context, 0, 2)
            // Here the binder is chosen by container.isAttached, not by withMedia as in load(), so
            // the media layout depends on the container.
            val adView = helper.getAdView(null, null, ad, createViewBinder(container.isAttached))

            // When adView is not VISIBLE, the container is hidden and setOptionsView is not
            // called.
            if (adView.visibility == View.VISIBLE) {
                container.setOptionsView(adView)
                container.setVisible(true)
            } else {
                container.setVisible(false)
            }

        } else {
            container.setVisible(false)
        }
    }

    private fun createViewBinder(withMedia: Boolean): ViewBinder {

        // Ordinals 2 and 4 pick the two full native layouts; any other placement picks a banner
        // layout, the big-media one when withMedia is true.
        val layoutId = when (adInfo.adPlacementType.ordinal) {
            2 -> R.layout.layout_default_native_ad_view
            4 -> R.layout.layout_default_native_ad_big_view
            else -> if (withMedia) R.layout.layout_default_native_banner_big_media_ad_view else R.layout.layout_default_native_banner_ad_view
        }

        val builder = ViewBinder.Builder(layoutId)
            .titleId(R.id.tvAdTitle)
            .textId(R.id.tvAdDescription)
            .mainImageId(R.id.ivMediaImage)
            .iconImageId(R.id.ivAdThumb)
            .callToActionId(R.id.btnCTA)
            .privacyInformationIconImageId(R.id.adChoiceImage)
            .sponsoredTextId(R.id.tvSocialContext)

        return builder.build()
    }

    internal inner class NativeListener : MoPubNative.MoPubNativeNetworkListener {
        override fun onNativeLoad(ad: NativeAd?) {
            if (ad != null && moPubNative != null) {
                // Duplicates are skipped. An ad arriving after destroy() has cleared moPubNative is
                // destroyed instead of cached.
                if (!adQueue.contains(ad)) adQueue.add(ad)
            } else {
                ad?.destroy()
            }
            timber.log.Timber.d("MoPub Native Ad loaded")
        }


        override fun onNativeFail(errorCode: NativeErrorCode?) {
            timber.log.Timber.w("MoPub Native Ad fail to load " + errorCode)
        }
    }

}
