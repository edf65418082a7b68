// Stand-in for Play services Ads 19.x LoadAdError (shrunk d.m.b.c.a.n; not served here).
package d.m.b.c.a

class n_2(code: Int, message: String) : a(code, message, "com.google.android.gms.ads")
