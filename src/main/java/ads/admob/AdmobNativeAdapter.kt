/*
 * Keeps a FIFO queue of native ads that one AdLoader, built in the constructor, fills. load asks
 * for enough ads to reach adInfo.maxCache, at most once every 3 seconds. attach binds a layout,
 * takes the oldest ad, refills an empty queue, and either fills the container's views or hides the
 * container. A shown ad is destroyed when its AdChoices view leaves the window, and queued ads are
 * destroyed by destroy.
 */
package ads.admob

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.AdChoicesView
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.lockscreen.musicplayer.lockscreenplayer.R
import app.ads.AdInfo
import app.ads.AdPlacementType
import app.ads.BaseAdInstance
import app.ads.EventListener
import app.ads.NativeAdView
import java.util.LinkedList

/**
 * Keeps a queue of loaded native ads. load requests more, and attach takes one ad from the queue.
 */
class AdmobNativeAdapter(context: Context, private val adInfo: AdInfo) : BaseAdInstance() {
    private val adLoader: AdLoader
    private val context: Context = context
    private val loadedAds = LinkedList<UnifiedNativeAd>()
    /**
     * Set by destroy. Ads that arrive afterwards are destroyed instead of queued.
     */
    private var destroyed = false
    /**
     * Time of the last request in ms, used for the 3000 ms gap in load.
     */
    private var lastLoadTime: Long = 0

    init {
        val adUnitId = adInfo.adId
        val loadedListener = object : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener{
            override fun onUnifiedNativeAdLoaded(nativeAd: UnifiedNativeAd) {
                if (destroyed) {
                    nativeAd.destroy()
                    return
                }
                loadedAds.add(nativeAd)
                timber.log.Timber.w("Admob Native Ad ${adInfo.adPlacementType} loaded")
            }
        }
        val adListener = object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                timber.log.Timber.w("Admob Native Ad ${adInfo.adPlacementType} fail to load %d", errorCode)
            }
        }
        val options = NativeAdOptions.Builder().build()
        adLoader = AdLoader.Builder(context, adUnitId).forUnifiedNativeAd(loadedListener)
            .withAdListener(adListener).withNativeAdOptions(options).build()
    }

    override fun destroy() {
        destroyed = true
        for (nativeAd in loadedAds) {
            nativeAd.destroy()
        }
        loadedAds.clear()
    }

    override fun getInfo(): AdInfo {
        return adInfo
    }

    override fun isReady(): Boolean {
        return loadedAds.size > 0
    }

    override fun load() {
        val isLoading = adLoader.isLoading()
        if (!isLoading) {
            // Example: maxCache 3 with 1 queued ad requests 2 more. Nothing is requested while the
            // loader is busy, within 3000 ms of the last request, or when the queue is full.
            val numAdsToLoad = adInfo.maxCache - loadedAds.size
            if (System.currentTimeMillis() - lastLoadTime >= 3000 && numAdsToLoad > 0) {
                // The time is stamped when the request is sent, not when the ads arrive.
                lastLoadTime = System.currentTimeMillis()
                val request = AdRequest.Builder().build()
                adLoader.loadAds(request, numAdsToLoad)
            }
        }
    }

    override fun attach(container: Any, eventListener: EventListener?, map: Map<String, Any>?) {
        if (container !is NativeAdView) {
            throw IllegalArgumentException("Native ad requires a NativeAdDisplay container")
        }
        val isAttached = container.isAttached
        // The layout is picked by enum ordinal, so reordering AdPlacementType changes which
        // placement gets which layout. Other placements choose by whether the container is
        // attached.
        val layout = when (adInfo.adPlacementType.ordinal) {
            2 -> R.layout.layout_admob_native_ad_view
            4 -> R.layout.layout_admob_native_ad_big_view
            else ->
                if (isAttached)
                    R.layout.layout_admob_native_banner_big_media_ad_view
                else
                    R.layout.layout_admob_native_banner_ad_view
        }
        // Binding comes before polling, so the layout is set even when no ad is available and the
        // container gets hidden.
        container.bind(adInfo, layout)
        val nativeAd = loadedAds.poll()
        // The queue is refilled once it is empty, except for NativeExit placements, which attach
        // does not refill.
        if (loadedAds.size == 0 && adInfo.adPlacementType != AdPlacementType.NativeExit) {
            load()
        }
        if (nativeAd == null) {
            container.setVisible(false)
        } else {
            // privacyView must be a UnifiedNativeAdView. Each asset view set on it below is
            // registered with the SDK for this ad.
            val adView = container.privacyView as UnifiedNativeAdView
            if (container.mediaView != null) {
                val mediaView = container.mediaView as MediaView
                adView.setMediaView(mediaView)
            }
            val headlineView = container.titleView
            if (headlineView != null) {
                headlineView.text = nativeAd.headline
                adView.setHeadlineView(headlineView)
            }

            val bodyView = container.advertiserView
            // The container's advertiserView receives the ad body and is registered as the body
            // view.
            if (bodyView != null) {
                bodyView.text = nativeAd.body
                adView.setBodyView(bodyView)
            }
            val iconView = container.iconView
            if (iconView != null) {
                // Without an icon, the icon view is hidden and not registered.
                if (nativeAd.icon != null) {
                    iconView.visibility = View.VISIBLE
                    container.setIcon(nativeAd.icon.drawable)
                    adView.setIconView(iconView)
                } else {
                    iconView.visibility = View.GONE
                }
            }
            val callToActionView = container.ctaButton
            if (callToActionView != null) {
                callToActionView.text = nativeAd.callToAction
                adView.setCallToActionView(callToActionView)
            }

            val choicesView = container.containerView
            if (choicesView != null) {
                adView.setAdChoicesView(choicesView as AdChoicesView)
            }
            val starView = container.bodyView
            if (starView != null) {
                // Order of choice: both price and star rating through the combined label, then the
                // price alone, then the star rating through the rating label, else the advertiser.
                var rating: String? = ""
                // For example, an ad with a price but no star rating shows the price text
                // unchanged, and an ad with neither shows the advertiser, which may be null.
                if (nativeAd.price != null && nativeAd.starRating != null) {
                    rating = context.getString(R.string.price_and_rating_label, nativeAd.price, nativeAd.starRating)
                } else if (nativeAd.price != null) {
                    rating = nativeAd.price
                } else if (nativeAd.starRating != null) {
                    rating = context.getString(R.string.rating_label, nativeAd.starRating)
                } else {
                    rating = nativeAd.advertiser
                }
                starView.text = rating
                adView.setStarRatingView(starView)
            }
            adView.setNativeAd(nativeAd)
            // Ties the ad's lifetime to the AdChoices view. The ad has already left the queue, so
            // destroy no longer reaches it and only this listener frees it.
            container.adChoicesView.addOnAttachStateChangeListener(NativeAdDetachListener(nativeAd))
            container.setVisible(true)
        }
    }

    /**
     * Runs once: it unregisters itself and nulls its reference, so a repeated call cannot destroy
     * the ad twice.
     */
    class NativeAdDetachListener(var nativeAd: UnifiedNativeAd?) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}
        override fun onViewDetachedFromWindow(v: View?) {
            if (v != null) {
                v.removeOnAttachStateChangeListener(this)
            }
            if (nativeAd != null) {
                nativeAd!!.destroy()
            }
            nativeAd = null
        }
    }
}
