// Stand-ins for the Chartboost SDK 8.x banner events (not served here).
package com.chartboost.sdk.Events

class ChartboostCacheError(val code: Code) {
    enum class Code(val errorCode: Int) { INTERNAL(0), NO_AD_FOUND(6) }
}

class ChartboostCacheEvent(val location: String)

class ChartboostClickError

class ChartboostClickEvent(val location: String)

class ChartboostShowError

class ChartboostShowEvent(val location: String)
