// Stand-in for Play services Ads 19.x formats.NativeAdOptions and its Builder (not served here).
package com.google.android.gms.ads.formats

class NativeAdOptions {
    class Builder {
        fun build(): NativeAdOptions = NativeAdOptions()
    }
}
