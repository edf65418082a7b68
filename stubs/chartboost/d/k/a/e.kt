// Stand-in for the Chartboost SDK 8.x ChartboostBannerListener (shrunk d.k.a.e; not served here).
package d.k.a

interface e {
    fun onAdCached(ad: d.k.a.g.c?, error: d.k.a.g.b?)
    fun onAdClicked(clicked: d.k.a.g.e?, error: d.k.a.g.d_2?)
    fun onAdShown(shown: d.k.a.g.h?, error: d.k.a.g.g?)
}
