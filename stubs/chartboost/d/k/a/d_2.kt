// Stand-in for the Chartboost SDK 8.x ChartboostBanner view (shrunk d.k.a.d; not served here):
// a = detachBanner. No network: cache, once the SDK was started with a non-empty app id, reports
// cached on the main looper, otherwise a NO_AD_FOUND cache error; show shows a plain placeholder
// (one solid shape with the word "Ad") and reports shown.
package d.k.a

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

class d_2(context: Context, val location: String, val size: d.k.a.a.a, private var listener: e?) : FrameLayout(context) {
    var refreshesContent = false
        private set

    fun setListener(bannerListener: e?) {
        listener = bannerListener
    }

    fun setAutomaticallyRefreshesContent(refresh: Boolean) {
        refreshesContent = refresh
    }

    fun cache() {
        Handler(Looper.getMainLooper()).post {
            if (d.j.a.a.appId.isNullOrEmpty()) {
                listener?.onAdCached(d.k.a.g.c(location), d.k.a.g.b(d.k.a.g.b.a.NO_AD_FOUND))
            } else {
                listener?.onAdCached(d.k.a.g.c(location), null)
            }
        }
    }

    fun show() {
        removeAllViews()
        val density = resources.displayMetrics.density
        addView(TextView(context).apply {
            text = "Ad"
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.rgb(0xC6, 0x28, 0x28))
        }, LayoutParams((size.width * density).toInt(), (size.height * density).toInt()))
        listener?.onAdShown(d.k.a.g.h(location), null)
    }

    fun a() {
        listener = null
        removeAllViews()
    }
}
