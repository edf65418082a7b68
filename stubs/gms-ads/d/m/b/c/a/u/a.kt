// Stand-in for Play services Ads 19.x appopen.AppOpenAd and its AppOpenAdLoadCallback (shrunk
// d.m.b.c.a.u.a, a.a_2; not served here): a(activity, callback) = show. No network: load for a
// non-empty unit id hands over an ad on the main looper, an empty id reports failed (code 1);
// show reports shown, then dismissed.
package d.m.b.c.a.u

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.PlaceholderAd
import d.m.b.c.a.l
import d.m.b.c.a.n_2

class a private constructor() {
    abstract class a_2 {
        open fun a(loadAdError: n_2) {}
        open fun b(ad: a) {}
    }

    fun a(activity: Activity?, callback: l) {
        PlaceholderAd.post {
            callback.c()
            callback.a()
        }
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String?, request: AdRequest, orientation: Int, callback: a_2) {
            PlaceholderAd.post {
                if (adUnitId.isNullOrEmpty()) callback.a(n_2(1, "Invalid request")) else callback.b(a())
            }
        }
    }
}
