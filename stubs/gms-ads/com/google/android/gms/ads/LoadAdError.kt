// Stand-in for Play services Ads 19.x LoadAdError (not served here).
package com.google.android.gms.ads

class LoadAdError(code: Int, message: String) : AdError(code, message, "com.google.android.gms.ads")
