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
import d.k.a.d_2

class ChartboostBannerAd(context: Context, adUnit: AdInfo) : AdInstance() {
    private var context: Context?
    private val adUnit: AdInfo

    /**
     * On detach it unhooks itself, clears the banner's listener, calls a() on it and empties the
     * parent.
     */
    class DetachCleanupListener : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
        }

        override fun onViewDetachedFromWindow(view: View?) {
            view?.apply {
                removeOnAttachStateChangeListener(this@DetachCleanupListener)
            }

            if (view is d_2) {
                view.setListener(null)
                view.a()
            }
            val parent = view?.parent
            if (parent is ViewGroup) {
                // removeAllViews drops every child of the parent, not only this banner.
                parent.removeAllViews()
            }
        }
    }

    /**
     * All three fields are nulled after the first onAdCached, so only the first load result
     * reaches the callback and container.
     */
    class BannerAdListener constructor(
        private var bannerView: d_2?,
        private var container: AdView?,
        private var callback: EventListener?
    ): d.k.a.e {
        override fun onAdCached(ad: d.k.a.g.c?, error: d.k.a.g.b?) {
            if (error != null) {
                timber.log.Timber.w("Chartboost Banner error %s", error.b.name)
                // Failure is reported as -1 with the error's f. Success is reported as 0 with 0.
                callback?.onEvent(-1, error.b.`f`)
            } else {
                timber.log.Timber.w("Chartboost Banner loaded")
                callback?.onEvent(0, 0)
                container?.apply {
                    setAdVisible(true)
                }

                bannerView?.apply banner@{
                    // The parent check avoids adding a view that already has a parent, which
                    // Android rejects with IllegalStateException.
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
            container = null
            callback = null
            bannerView = null
        }

        override fun onAdClicked(clicked: d.k.a.g.e?, error: d.k.a.g.d_2?) {
        }

        override fun onAdShown(shown: d.k.a.g.h?, error: d.k.a.g.g?) {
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

    /**
     * Always reports ready; the load outcome arrives later as a 0 or -1 event.
     */
    override fun isReady(): Boolean {
        return true
    }

    override fun load() {
        // do nothing
    }

    override fun attach(container: Any, listener: EventListener?, extras: Map<String, Any>?) {
        // Only AdView containers are accepted; anything else throws.
        if (container !is AdView) {
            throw IllegalArgumentException("Native ad requires a BannerAdDisplay container")
        }

        // With context already null, no banner is created and attach() adds nothing.
        var bannerView = context?.let { d_2(it, "Home Screen", d.k.a.a.a.STANDARD, null) }
        bannerView?.apply {
            // The cleanup listener is added before the view is attached, so every later detach
            // runs it.
            addOnAttachStateChangeListener(DetachCleanupListener())
            setListener(BannerAdListener(this, container, listener))
            setAutomaticallyRefreshesContent(true)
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
