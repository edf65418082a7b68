// Stand-in for Play services Ads 19.x InterstitialAd (shrunk d.m.b.c.a.m; not served here):
// c = setAdListener, d = setAdUnitId, a() = isLoaded, f() = show. No network: a load for a
// non-empty unit id reports loaded on the main looper, an empty id reports failed (code 1);
// show reports opened, then closed.
package d.m.b.c.a

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.PlaceholderAd

class m_2(val context: Context) {
    private var listener: c? = null
    private var adUnitId: String? = null
    private var loaded = false

    fun c(adListener: c) {
        listener = adListener
    }

    fun d(unitId: String?) {
        adUnitId = unitId
    }

    fun a(): Boolean = loaded

    fun loadAd(request: AdRequest) {
        PlaceholderAd.post {
            if (adUnitId.isNullOrEmpty()) {
                listener?.c(1)
            } else {
                loaded = true
                listener?.g()
            }
        }
    }

    fun f() {
        if (!loaded) return
        loaded = false
        PlaceholderAd.post {
            listener?.h()
            listener?.b()
        }
    }
}
