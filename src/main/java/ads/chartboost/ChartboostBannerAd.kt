/*
 * Shows a Chartboost banner inside an AdView. attach() builds the banner from the stored
 * application context, hooks a detach cleanup listener and a BannerAdListener, starts caching and
 * adds the banner to the container. When caching ends, BannerAdListener reports the result to the
 * EventListener, makes the container visible, re-adds the banner if it has no parent and shows it,
 * then drops its references. When the banner leaves the window, DetachCleanupListener unhooks the
 * listeners, detaches the banner and empties its parent. load() does nothing and isReady() is
 * always true, so all the work happens in attach().
 */
package ads.chartboost

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ads.AdInfo
import app.ads.AdInstance
import app.ads.AdView
import app.ads.EventListener
import com.chartboost.sdk.Banner.BannerSize
import com.chartboost.sdk.ChartboostBanner
import com.chartboost.sdk.ChartboostBannerListener
import com.chartboost.sdk.Events.ChartboostCacheError
import com.chartboost.sdk.Events.ChartboostCacheEvent
import com.chartboost.sdk.Events.ChartboostClickError
import com.chartboost.sdk.Events.ChartboostClickEvent
import com.chartboost.sdk.Events.ChartboostShowError
import com.chartboost.sdk.Events.ChartboostShowEvent

class ChartboostBannerAd(context: Context, adUnit: AdInfo) : AdInstance() {
    /**
     * Nullable so destroy() can drop it; attach() after destroy() then builds no banner.
     */
    private var context: Context?
    private val adUnit: AdInfo

    /**
     * On detach it unhooks itself, clears the banner's listener, detaches the banner and empties
     * the parent.
     */
    class DetachCleanupListener : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
        }

        /**
         * The listener removes itself first, so it runs at most once for the view it was added to.
         */
        override fun onViewDetachedFromWindow(view: View?) {
            view?.apply {
                removeOnAttachStateChangeListener(this@DetachCleanupListener)
            }

            if (view is ChartboostBanner) {
                view.setListener(null)
                view.detachBanner()
            }
            val parent = view?.parent
            if (parent is ViewGroup) {
                // Removes every child of the parent, not only the banner.
                parent.removeAllViews()
            }
        }
    }

    /**
     * The references are held only until the first onAdCached call. After that all three are null,
     * so any later call reports nothing and shows nothing.
     */
    class BannerAdListener constructor(
        private var bannerView: ChartboostBanner?,
        private var container: AdView?,
        private var callback: EventListener?
    ): ChartboostBannerListener {
        override fun onAdCached(ad: ChartboostCacheEvent?, error: ChartboostCacheError?) {
            if (error != null) {
                timber.log.Timber.w("Chartboost Banner error %s", error.code.name)
                // Failure is reported as -1 with the error's code number. Success is reported as 0 with 0.
                callback?.onEvent(-1, error.code.errorCode)
            } else {
                timber.log.Timber.w("Chartboost Banner loaded")
                callback?.onEvent(0, 0)
                container?.apply {
                    setAdVisible(true)
                }

                // attach() has normally already added the banner, so it is re-added only if
                // something removed it before caching finished.
                bannerView?.apply banner@{
                    if (this.parent == null) {
                        container?.apply {
                            val params = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            ).apply {
                                gravity = Gravity.CENTER_HORIZONTAL
                            }
                            this.attachView(this@banner, params)
                        }
                    }
                    show()
                }
            }
            // Clearing the fields lets the listener stop holding the view, the container and the
            // caller's listener once the first result is delivered.
            container = null
            callback = null
            bannerView = null
        }

        override fun onAdClicked(clicked: ChartboostClickEvent?, error: ChartboostClickError?) {
        }

        override fun onAdShown(shown: ChartboostShowEvent?, error: ChartboostShowError?) {
        }
    }

    init {
        this.context = context.applicationContext
        this.adUnit = adUnit
    }

    override fun destroy() {
        context = null
    }

    override fun getInfo(): AdInfo {
        return adUnit
    }

    override fun isReady(): Boolean {
        // Nothing is cached ahead of time, because attach() starts caching on each call.
        return true
    }

    override fun load() {
        // do nothing
    }

    override fun attach(container: Any, listener: EventListener?, extras: Map<String, Any>?) {
        // Any container that is not an AdView is rejected before a banner is built.
        if (container !is AdView) {
            throw IllegalArgumentException("Native ad requires a BannerAdDisplay container")
        }

        // Null once destroy() has cleared the context; the apply block is then skipped and the
        // listener gets no event.
        var bannerView = context?.let { ChartboostBanner(it, "Home Screen", BannerSize.STANDARD, null) }
        bannerView?.apply {
            addOnAttachStateChangeListener(DetachCleanupListener())
            setListener(BannerAdListener(this, container, listener))
            setAutomaticallyRefreshesContent(true)
            // Caching starts before the view is added; its result arrives through
            // BannerAdListener.onAdCached.
            cache()

            container.attachView(this, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            })
        }
    }
}
