// Stand-in for Play services Ads 19.x AdSize (not served here): isAdaptive marks an adaptive
// banner size.
package com.google.android.gms.ads

class AdSize(val width: Int, val height: Int) {
    var isAdaptive = false

    companion object {
        @JvmField
        val MEDIUM_RECTANGLE = AdSize(300, 250)
        @JvmField
        val INVALID = AdSize(0, 0)
    }
}
