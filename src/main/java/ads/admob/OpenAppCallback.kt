package ads.admob

import com.quatera.lib.admobads.AdmobOpenAppAd
import d.m.b.c.a.a
import d.m.b.c.a.l

class OpenAppCallback(private val appAd: AdmobOpenAppAd) : l() {
    override fun b(adError: a) {
    }

    /**
     * Clears the stored ad, resets the shared flag and loads the next ad.
     */
    override fun a() {
        appAd.appOpenAd = null
        AdmobOpenAppAd.isShowing = false
        appAd.loadAd()
    }

    /**
     * isShowing is static, so it is shared by every AdmobOpenAppAd.
     */
    override fun c() {
        AdmobOpenAppAd.isShowing = true
    }
}
