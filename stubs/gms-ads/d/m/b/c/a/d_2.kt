// Stand-in for Play services Ads 19.x AdLoader and AdLoader.Builder (shrunk d.m.b.c.a.d; not
// served here). No network: loadAds for a non-empty unit id hands the native listener that many
// placeholder ads on the main looper; an empty id reports failed to load (code 1).
package d.m.b.c.a

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.PlaceholderAd
import d.m.b.c.a.w.b
import d.m.b.c.a.w.h

class d_2 private constructor(private val builder: Builder) {
    private var loading = false

    class Builder(val context: Context, val adUnitId: String?) {
        var nativeListener: h.a? = null
        var adListener: c? = null
        var options: b? = null

        fun forUnifiedNativeAd(listener: h.a) = apply { nativeListener = listener }
        fun withAdListener(listener: c) = apply { adListener = listener }
        fun withNativeAdOptions(nativeAdOptions: b) = apply { options = nativeAdOptions }
        fun build() = d_2(this)
    }

    fun isLoading(): Boolean = loading

    fun loadAds(request: AdRequest, count: Int) {
        loading = true
        PlaceholderAd.post {
            loading = false
            if (builder.adUnitId.isNullOrEmpty()) {
                builder.adListener?.c(1)
            } else {
                repeat(count) { builder.nativeListener?.a(h()) }
                builder.adListener?.g()
            }
        }
    }
}
