package ads.admob

import android.content.Context
import android.os.RemoteException
import android.view.View
import com.google.android.gms.ads.formats.AdChoicesView
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.gms.internal.ads.zzadu
import com.lockscreen.musicplayer.lockscreenplayer.R
import app.ads2.AdInfo
import app.ads2.AdPlacementType
import app.ads2.BaseAdInstance
import app.ads2.EventListener
import app.ads2.NativeAdView
import d.m.b.c.a.c
import d.m.b.c.a.d_2
import d.m.b.c.a.e
import d.m.b.c.a.w.b
import d.m.b.c.a.w.h
import d.m.b.c.c.d.g
import d.m.b.c.i.a.hj2
import d.m.b.c.i.a.li2
import d.m.b.c.i.a.mj2
import d.m.b.c.i.a.pa
import d.m.b.c.i.a.si2
import d.m.b.c.i.a.xj2
import d.m.b.c.i.a.z4
import java.util.LinkedList
import java.util.Objects

/**
 * Keeps a queue of loaded native ads. show requests more, and attach takes one ad from the queue.
 */
class AdmobNativeAdapter(context: Context, private val adId: AdInfo) : BaseAdInstance() {
    private val adLoader: d_2
    private val context: Context = context
    private val loadedAds = LinkedList<h>()
    /**
     * Once set, ads that arrive later are released right away instead of being queued.
     */
    private var destroyed = false
    /**
     * Time of the last request, used to keep requests at least 3000 ms apart.
     */
    private var lastLoadTime: Long = 0

    init {
        val adUnitId = adId.getAdId()
        g.p(context, "context cannot be null")
        val clientFactory = mj2.j.b
        val callbackHolder = pa()
        Objects.requireNonNull(clientFactory)
        // Every RemoteException during setup is logged, and the remaining steps still run.
        val remoteLoader = hj2(clientFactory, context, adUnitId, callbackHolder).b(context, false) as xj2
        val statCallback = object : h.a{
            override fun a(nativeAd: h) {
                if (destroyed) {
                    nativeAd.a()
                    return
                }
                loadedAds.add(nativeAd)
                w.a.a.c("Admob Native Ad ${adId.getPlacementType()} loaded")
            }
        }
        try {
            remoteLoader.d1(z4(statCallback))
        } catch (e: RemoteException) {
            g.w3("Failed to add google native ad listener", e)
        }

        val adListener = object : c() {
            override fun c(errorCode: Int) {
                w.a.a.c("Admob Native Ad ${adId.getPlacementType()} fail to load %d", errorCode)
            }
        }
        try {
            remoteLoader.A1(li2(adListener))
        } catch (e: RemoteException) {
            g.w3("Failed to set AdListener.", e)
        }

        val options = b.a().a()

        try {
            remoteLoader.X1(zzadu(options))
        } catch (e: RemoteException) {
            g.w3("Failed to specify native ad options", e)
        }

        var loader: d_2?
        try {
            loader = d_2(context, remoteLoader.t2())
        } catch (e: RemoteException) {
            g.r3("Failed to build AdLoader.", e)
            loader = null
        }
        // If building the loader threw, this throws a NullPointerException and the constructor
        // fails.
        adLoader = loader!!
    }

    /**
     * Releases every queued ad and marks the adapter destroyed. lastLoadTime is left as it is.
     */
    override fun load() {
        destroyed = true
        for (nativeAd in loadedAds) {
            nativeAd.a()
        }
        loadedAds.clear()
    }

    override fun getInfo(): AdInfo {
        return adId
    }

    override fun isReady(): Boolean {
        return loadedAds.size > 0
    }

    override fun show() {
        var isLoading = false
        try {
            // If the check throws, loading is treated as idle and a request may still go out.
            isLoading = adLoader.b.j()
        } catch (e: RemoteException) {
            g.w3("Failed to check if ad is loading.", e)
        }
        if (!isLoading) {
            // Asks only for what the cache lacks. Example: a max cache of 3 with 1 queued asks for
            // 2. Zero or a negative count sends nothing.
            val numAdsToLoad = adId.getMaxCache() - loadedAds.size
            if (System.currentTimeMillis() - lastLoadTime >= 3000 && numAdsToLoad > 0) {
                lastLoadTime = System.currentTimeMillis()
                val request = e.a().a()
                val realRequest = request.a
                try {
                    adLoader.b.A3(si2.a(adLoader.a, realRequest), numAdsToLoad)
                } catch (e: RemoteException) {
                    g.r3("Failed to load ads.", e)
                }
            }
        }
    }

    override fun attach(container: Any, eventListener: EventListener?, map: Map<String, Any>?) {
        if (container !is NativeAdView) {
            throw IllegalArgumentException("Native ad requires a NativeAdDisplay container")
        }
        val cc = container
        val isAttached = cc.isAttached()
        // Placement ordinals 2 and 4 pick fixed layouts. Other placements choose by whether the
        // container is attached.
        val layout = when (adId.getPlacementType().ordinal) {
            2 -> R.layout.layout_admob_native_ad_view
            4 -> R.layout.layout_admob_native_ad_big_view
            else ->
                if (isAttached)
                    R.layout.layout_admob_native_banner_big_media_ad_view
                else
                    R.layout.layout_admob_native_banner_ad_view
        }
        cc.bind(adId, layout)
        // poll returns null on an empty queue, which hides the container below.
        val nativeAd = loadedAds.poll()
        // Taking the last ad triggers a refill, except for NativeExit placements.
        if (loadedAds.size == 0 && adId.getPlacementType() != AdPlacementType.NativeExit) {
            show()
        }
        if (nativeAd == null) {
            cc.setVisible(false)
        } else {
            // The container's views are cast to SDK view types, and a mismatched view throws
            // ClassCastException.
            val adView = cc.getPrivacyView() as UnifiedNativeAdView
            if (cc.getMediaView() != null) {
                val mediaView = cc.getMediaView() as MediaView
                adView.setMediaView(mediaView)
            }
            val headlineView = cc.getTitleView()
            if (headlineView != null) {
                headlineView.text = nativeAd.e()
                adView.setHeadlineView(headlineView)
            }

            val bodyView = cc.getAdvertiserView()
            if (bodyView != null) {
                bodyView.text = nativeAd.c()
                adView.setBodyView(bodyView)
            }
            val iconView = cc.getIconView()
            if (iconView != null) {
                // The icon view is hidden when the ad has no icon.
                if (nativeAd.f() != null) {
                    iconView.visibility = View.VISIBLE
                    cc.setIcon(nativeAd.f().a())
                    adView.setIconView(iconView)
                } else {
                    iconView.visibility = View.GONE
                }
            }
            val callToActionView = cc.getCtaButton()
            if (callToActionView != null) {
                callToActionView.text = nativeAd.d()
                adView.setCallToActionView(callToActionView)
            }

            val choicesView = cc.getContainerView()
            if (choicesView != null) {
                adView.setAdChoicesView(choicesView as AdChoicesView)
            }
            val starView = cc.getBodyView()
            if (starView != null) {
                // Order of choice: both h() and i() through the combined label, then h() alone,
                // then i() through the rating label, else b().
                var rating: String? = ""
                if (nativeAd.h() != null && nativeAd.i() != null) {
                    rating = context.getString(R.string.price_and_rating_label, nativeAd.h(), nativeAd.i())
                } else if (nativeAd.h() != null) {
                    rating = nativeAd.h()
                } else if (nativeAd.i() != null) {
                    rating = context.getString(R.string.rating_label, nativeAd.i())
                } else {
                    rating = nativeAd.b()
                }
                starView.text = rating
                adView.setStarRatingView(starView)
            }
            adView.setNativeAd(nativeAd)
            // The ad is released when the ad choices view detaches from its window.
            cc.getAdChoicesView().addOnAttachStateChangeListener(NativeAdDetachListener(nativeAd))
            cc.setVisible(true)
        }
    }

    class NativeAdDetachListener(var nativeAd: h?) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}
        /**
         * The reference is cleared after release, so a second detach does not release the ad
         * again.
         */
        override fun onViewDetachedFromWindow(v: View?) {
            if (v != null) {
                v.removeOnAttachStateChangeListener(this)
            }
            if (nativeAd != null) {
                nativeAd!!.a()
            }
            nativeAd = null
        }
    }
}
