// Stand-in for the Chartboost SDK 8.x Privacy.model.GDPR and its GDPR_CONSENT (not served here).
package com.chartboost.sdk.Privacy.model

class GDPR(val consent: GDPR_CONSENT) {
    enum class GDPR_CONSENT { NON_BEHAVIORAL, BEHAVIORAL }
}
