// Stand-in for the Chartboost SDK 8.x Libraries.CBLogging and its Level (not served here).
package com.chartboost.sdk.Libraries

class CBLogging {
    enum class Level { NONE, INTEGRATION, ALL }
}
