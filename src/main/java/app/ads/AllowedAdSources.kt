/*
 * Source names allowed overall and per format; BaseAdAdapter creates a network's ad for a format
 * only when that network's name appears in the matching list.
 */
package app.ads

class AllowedAdSources(
    val enabledAdSources: List<String> = emptyList(),
val bannerAdSources: List<String> = emptyList(),
val interstitialAdSources: List<String> = emptyList(),
val nativeAdSources: List<String> = emptyList(),
val nativeAdBannerSources: List<String> = emptyList(),
val rewardedAdSources: List<String> = emptyList(),
)
