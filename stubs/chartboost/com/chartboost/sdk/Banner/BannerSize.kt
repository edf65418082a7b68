// Stand-in for the Chartboost SDK 8.x Banner.BannerSize (not served here).
package com.chartboost.sdk.Banner

enum class BannerSize(val width: Int, val height: Int) {
    STANDARD(320, 50), MEDIUM(300, 250), LEADERBOARD(728, 90)
}
