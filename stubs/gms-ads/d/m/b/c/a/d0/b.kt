// Stand-in for Play services Ads 19.x rewarded.RewardedAd, legacy constructor (shrunk
// d.m.b.c.a.d0.b; not served here): a() = isLoaded. No network: a load for a non-empty unit id
// reports loaded on the main looper, an empty id reports failed (code 1); show reports opened,
// then closed.
package d.m.b.c.a.d0

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.PlaceholderAd
import d.m.b.c.a.n_2

class b(val context: Context, private val adUnitId: String?) {
    private var loaded = false

    fun a(): Boolean = loaded

    fun loadAd(request: AdRequest, callback: d_2) {
        PlaceholderAd.post {
            if (adUnitId.isNullOrEmpty()) {
                callback.a(n_2(1, "Invalid request"))
            } else {
                loaded = true
                callback.b()
            }
        }
    }

    fun show(activity: Activity, callback: c) {
        if (!loaded) return
        loaded = false
        PlaceholderAd.post {
            callback.c()
            callback.a()
        }
    }
}
