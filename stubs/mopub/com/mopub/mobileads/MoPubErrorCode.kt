// Stand-in for the MoPub SDK's MoPubErrorCode (not served here).
package com.mopub.mobileads

enum class MoPubErrorCode(val intCode: Int) {
    NO_FILL(2),
    MISSING_AD_UNIT_ID(6)
}
