// Stand-in for Play services Ads 19.x AdView (shrunk d.m.b.c.a.h; not served here): a = loadAd.
// No network: a load for a non-empty unit id shows the placeholder and reports loaded on the
// main looper; an empty id reports failed to load with code 1 (invalid request).
package d.m.b.c.a

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.PlaceholderAd

class h(context: Context) : FrameLayout(context) {
    var adSize: f? = null
    var adUnitId: String? = null
    var adListener: c? = null

    fun a(request: AdRequest) {
        PlaceholderAd.post {
            if (adUnitId.isNullOrEmpty()) {
                adListener?.c(1)
            } else {
                removeAllViews()
                val size = adSize
                val density = resources.displayMetrics.density
                val height = if (size != null && size.height > 0) (size.height * density).toInt() else LayoutParams.WRAP_CONTENT
                addView(PlaceholderAd.view(context), LayoutParams(LayoutParams.MATCH_PARENT, height))
                adListener?.g()
            }
        }
    }

    fun destroy() {
        adListener = null
        removeAllViews()
    }
}
