// Stand-in for Play services Ads 19.x com.google.android.gms.ads.AdRequest (not served here).
package com.google.android.gms.ads

class AdRequest {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
