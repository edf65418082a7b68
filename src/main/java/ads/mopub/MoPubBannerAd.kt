/*
 * Wraps a MoPub banner as an AdInstance that needs no preloading: isReady is always true and load
 * does nothing, because attach builds a fresh MoPubView on each call. attach picks the unit id and
 * size, places the view in an AdView container and starts loading. BannerListener forwards the
 * outcome to the caller's EventListener as 0 or -1, and BannerDetachListener destroys the view
 * once it leaves the window. destroy() only clears the context, which both attach and
 * BannerListener check.
 */
package ads.mopub

import android.content.Context
import android.view.ViewGroup
import app.ads.AdInfo
import app.ads.AdInstance
import app.ads.AdView
import app.ads.EventListener
import com.mopub.common.MoPub
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView

internal class MoPubBannerAd constructor(
    context: Context,
    private val adInfo: AdInfo,
    private val mrecInfo: AdInfo?,
    private val useTest: Boolean
) : AdInstance() {

    /**
     * Kept as the application context. After destroy() clears it, attach only reports failure.
     */
    private var context: Context? = context.applicationContext

    override fun destroy() {
        context = null
    }

    override fun getInfo() = adInfo

    override fun isReady() = true

    override fun load() {}

    override fun attach(container: Any, listener: EventListener?, params: Map<String, Any>?) {
        if (container !is AdView) {
            throw IllegalArgumentException("Banner ad requires a BannerAdDisplay container")
        }
        // Only a Boolean true under use_mrec counts; a null map, a missing key or any other value
        // gives a 50-height banner.
        val useMrec = params?.get("use_mrec") == true

        // With no context (after destroy) or an uninitialized SDK, no view is made and the
        // listener gets -1 at once, which lets a FallbackListener move on to the next ad.
        val moPubView = if (context != null && MoPub.isSdkInitialized()) {
            MoPubView(context!!).apply {
                val params =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                layoutParams = params
                // The MRec id is used only when mrec is requested and an MRec id exists. The
                // useTest flag replaces either choice with a fixed test unit id.
                adUnitId = if (useMrec && mrecInfo != null) {
                    if (useTest) "252412d5e9364a05ab77d9396346d73d" else mrecInfo.adId!!
                } else {
                    if (useTest) "b195f8dd8ded45fe847ad89ed1d016da" else adInfo.adId!!
                }
            }
        } else {
            null
        }

        if (moPubView != null) {
            moPubView.setBannerAdListener(BannerListener(container, listener))
            moPubView.addOnAttachStateChangeListener(BannerDetachListener())
            // Size follows useMrec alone, so a request for mrec with no mrecInfo still gets
            // HEIGHT_250 while using the regular unit id.
            val size = if (useMrec) {
                MoPubView.MoPubAdSize.HEIGHT_250
            } else {
                MoPubView.MoPubAdSize.HEIGHT_50
            }
            container.attachView(moPubView, null)
            container.setAdVisible(true)
            moPubView.setAdSize(size)
            moPubView.loadAd()
        } else {
            listener?.onEvent(-1, 0)
        }
    }

    internal class BannerDetachListener : android.view.View.OnAttachStateChangeListener {
        override fun onViewDetachedFromWindow(v: android.view.View?) {
            if (v != null) {
                // Removing itself first stops this listener from running again for the view, and
                // the banner listener is detached before the view is destroyed.
                v.removeOnAttachStateChangeListener(this)
                if (v is MoPubView) {
                    v.setBannerAdListener(null)
                    v.destroy()
                }

                val parent = v.parent
                if (parent is android.view.ViewGroup) {
                    // The whole parent is emptied, not just this view, so anything else in that
                    // container is removed too.
                    parent.removeAllViews()
                }
            }
        }

        override fun onViewAttachedToWindow(v: android.view.View) {
        }
    }

    internal inner class BannerListener constructor(
        private var display: AdView?,
        private var listener: EventListener?
    ) : MoPubView.BannerAdListener {
        override fun onBannerLoaded(banner: MoPubView) {
            timber.log.Timber.d("MoPub Banner loaded")
            // Once destroy() has cleared the context, results are no longer forwarded.
            if (context != null) {
                listener?.onEvent(0, 0)
            }
            // Both references are dropped after the first result, so any later load or failure on
            // the same view reports nothing.
            display = null
            listener = null
        }

        override fun onBannerFailed(
            banner: MoPubView?,
            errorCode: MoPubErrorCode?
        ) {
            timber.log.Timber.w("MoPub Banner ad error " + errorCode)
            if (context != null) {
                display?.setAdVisible(false)
                listener?.onEvent(-1, errorCode?.intCode ?: 0)
            }
            display = null
            listener = null
        }

        override fun onBannerClicked(banner: MoPubView?) {
            timber.log.Timber.d("MoPub Banner clicked")
        }

        override fun onBannerExpanded(banner: MoPubView?) {
        }

        override fun onBannerCollapsed(banner: MoPubView?) {
        }
    }
}
