// Stand-in for Play services Ads 19.x AdRequest and AdRequest.Builder (shrunk d.m.b.c.a.e,
// e.a with a() = build; not served here).
package d.m.b.c.a

import com.google.android.gms.ads.AdRequest

class e : AdRequest() {
    class a {
        fun a(): e = e()
    }
}
