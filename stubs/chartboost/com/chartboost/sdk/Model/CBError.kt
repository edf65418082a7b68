// Stand-in for the Chartboost SDK 8.x Model.CBError and its CBImpressionError (not served here).
package com.chartboost.sdk.Model

class CBError {
    enum class CBImpressionError { INTERNAL, NO_AD_FOUND }
}
