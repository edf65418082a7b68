// Stand-ins for the MoPub mediation adapters' configuration classes (AppLovin, Chartboost, Unity
// Ads; not served here): only their class names are used.
package com.mopub.mobileads

class AppLovinAdapterConfiguration

class ChartboostAdapterConfiguration

class UnityAdsAdapterConfiguration
