// Stand-in for the Chartboost SDK 8.x ChartboostBannerListener (not served here).
package com.chartboost.sdk

import com.chartboost.sdk.Events.ChartboostCacheError
import com.chartboost.sdk.Events.ChartboostCacheEvent
import com.chartboost.sdk.Events.ChartboostClickError
import com.chartboost.sdk.Events.ChartboostClickEvent
import com.chartboost.sdk.Events.ChartboostShowError
import com.chartboost.sdk.Events.ChartboostShowEvent

interface ChartboostBannerListener {
    fun onAdCached(ad: ChartboostCacheEvent?, error: ChartboostCacheError?)
    fun onAdClicked(clicked: ChartboostClickEvent?, error: ChartboostClickError?)
    fun onAdShown(shown: ChartboostShowEvent?, error: ChartboostShowError?)
}
