/*
 * Builds and loads a new Google Mobile Ads banner on every attach call, sized as a medium
 * rectangle, as an automatic size, or from the container width, depending on flags in the map.
 * BannerAdListener reports the load result to the EventListener and, on success, puts the view
 * into the container. DetachCleanupListener destroys the banner when it leaves the window.
 */
package ads.admob

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.ads.AdInfo
import app.ads.AdInstance
import app.ads.AdView
import app.ads.EventListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView as GmsAdView

/**
 * Banner adapter where all work happens in attach. destroy and load do nothing, and isReady always
 * reports true.
 */
class AdmobBannerAdapter(context: Context, private val adInfo: AdInfo) : AdInstance() {
    var appContext: Context = context.applicationContext

    override fun destroy() {}

    override fun isReady(): Boolean {
        return true
    }

    override fun load() {
    }

    override fun getInfo(): AdInfo {
        return adInfo
    }

    override fun attach(container: Any, eventListener: EventListener?, map: Map<String, Any>?) {
        // The container must be an AdView that is also a View, because it is cast to View below
        // and its width sets the banner width.
        if (container !is AdView) {
            throw IllegalArgumentException("Native ad requires a BannerAdDisplay container")
        }
        val view = container as View
        val adView = GmsAdView(appContext)
        // Only a Boolean true turns a flag on, so a null map or a missing key leaves it off;
        // use_mrec wins over auto_size.
        val isMrec = map?.get("use_mrec") == true
        val autoSize = map?.get("auto_size") == true
        if (isMrec) {
            adView.adSize = AdSize.MEDIUM_RECTANGLE
        } else if (!autoSize) {
            //get screen width dp
            val displayMetrics = appContext.resources.displayMetrics
            val density = displayMetrics.density
            val screenWidth = displayMetrics.widthPixels
            val rootViewWidth = view.width
            // A container that has not been laid out yet reports width 0, so the screen width is
            // used instead. For example, 1080 px at density 3 gives adWidth 360 dp.
            val realWidth = if (rootViewWidth == 0) screenWidth.toFloat() else rootViewWidth.toFloat()
            val adWidth = (realWidth / density).toInt()
            // screen height in dp, -1 when it can't be read
            var screenHeight = -1
            val resources = (appContext.applicationContext ?: appContext).resources
            if (resources != null) {
                val metrics = resources.displayMetrics
                if (metrics != null) {
                    val configuration = resources.configuration
                    if (configuration != null) {
                        val orientation = configuration.orientation
                        screenHeight = if (orientation == orientation) {
                            Math.round(metrics.heightPixels / metrics.density)
                        } else {
                            Math.round(metrics.widthPixels / metrics.density)
                        }
                    }
                }
            }
            val adSize: AdSize
            if (screenHeight == -1) {
                adSize = AdSize.INVALID
            } else {
                // The height is scaled from standard banner shapes by width, capped at 15% of
                // screen height and at 90, and kept at 50 or more. Example: adWidth 360 and
                // screenHeight 640 give maxHeight min(90, 96) = 90 and round(360 / 320 * 50) = 56,
                // so the size is 360 x 56.
                val maxHeight = Math.min(90, Math.round(screenHeight * 0.15f))
                val height = Math.max(Math.min(
                        if (adWidth > 655) Math.round(adWidth / 728.0f * 90.0f)
                        else if (adWidth > 632) 81
                        else if (adWidth > 526) Math.round(adWidth / 468.0f * 60.0f)
                        else if (adWidth > 432) 68
                        else Math.round(adWidth / 320.0f * 50.0f),
                        maxHeight), 50)
                adSize = AdSize(adWidth, height)
            }
            adSize.isAdaptive = true
            adView.adSize = adSize
        } else {
            // -1 and -2 match the SDK's FULL_WIDTH and AUTO_HEIGHT values.
            adView.adSize = AdSize(-1, -2)
        }
        adView.adUnitId = adInfo.adId
        // The view reaches the container only after this listener sees a successful load.
        adView.adListener = BannerAdListener(container, eventListener, adView)
        adView.addOnAttachStateChangeListener(DetachCleanupListener())
        val request = AdRequest.Builder().build()
        adView.loadAd(request)
    }

    /**
     * Runs once: it unregisters itself, destroys the banner and removes every child of the parent,
     * not only the banner.
     */
    class DetachCleanupListener : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}
        override fun onViewDetachedFromWindow(view: View?) {
            if (view != null) {
                view.removeOnAttachStateChangeListener(this)
                if (view is GmsAdView) {
                    view.destroy()
                }
                val parent = view.parent
                if (parent is ViewGroup) {
                    parent.removeAllViews()
                }
            }
        }
    }

    /**
     * Reports at most one outcome. Both handlers null all three references after running, so later
     * callbacks send nothing and no longer hold the container or the view.
     */
    class BannerAdListener(private var container: AdView?, private var callback: EventListener?, private var bannerView: GmsAdView?) : AdListener() {
        override fun onAdFailedToLoad(errorCode: Int) {
            timber.log.Timber.w("Admob Banner ad error %s", errorCode)
            if (callback != null){
                // A failure is reported as event -1 with the error code, and a success as event 0
                // with 0.
                callback!!.onEvent(-1, errorCode)
            }
            container = null
            callback = null
            bannerView = null
        }

        override fun onAdClosed() {}
        override fun onAdOpened() {}
        override fun onAdLeftApplication() {}

        override fun onAdLoaded() {
            if (callback != null){
                callback!!.onEvent(0, 0)
            }
            if (container != null && bannerView != null) {
                container!!.attachView(bannerView!!, null)
                container?.setAdVisible(true)
            }
            timber.log.Timber.d("Admob Banner loaded")
            container = null
            callback = null
            bannerView = null
        }
    }
}
