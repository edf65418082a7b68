// Stand-in for Play services Ads 19.x AdError (not served here).
package com.google.android.gms.ads

open class AdError(val code: Int, val message: String, val domain: String)
