/*
 * Configuration model where every property starts at a preset value and there are no constructor
 * parameters. The preset values therefore stand unless the fields are written reflectively, as a
 * JSON parser does. It groups site and social links, update and maintenance prompts, review prompt
 * texts, ad network lists, tuning numbers and the promoted App entries. Most members are vals;
 * only adFeedBigMedia, adFeedFirstItem and the private adFeedRotateNumber are var.
 */
package com.code.domain.app.model

class AppConfig {
    private val cb: String? = null

    val site: String? = null
    val facebookUrl: String? = null
    val twitterUrl: String? = null
    val appStoreUrl: String? = null
    val updateTitle: String? = null
    val updateMessage: String? = null
    val updateUrl: String? = null
    val maintenanceMessage: String? = null
    val reviewTitles: ArrayList<String>? = null
    val reviewMessages: ArrayList<String>? = null
    val appListTitle: String? = null

    val forceUpdate: Boolean = false
    val forceUpdateCancellable: Boolean = false
    val maintenance: Boolean = false
    /**
     * Unlike the other flags this one is nullable, so an absent value stays null rather than
     * false.
     */
    val maintenanceCancelable: Boolean? = null
    val reviewMsg: Boolean = false

    val versionCode: Int = 1
    val versionName: String = "1.0.0"
    val forceUpdateVersionCode: Int = 0
    val promotion: Promotion? = null

    /**
     * The ad lists are ordered, and the defaults put different networks first in different lists.
     */
    val bannerAdSources: ArrayList<String> = arrayListOf(
        "mopub",
        "admob",
        "chartboost"
    )
    val fullscreenAdSources: ArrayList<String> = arrayListOf(
        "admob",
        "mopub",
        "chartboost"
    )
    val nativeDetailsAdSources: ArrayList<String> = arrayListOf(
        "admob",
        "mopub"
    )
    val nativeBannerAdSources: ArrayList<String> = arrayListOf(
        "admob",
        "mopub"
    )
    val enabledAdSources: ArrayList<String> = arrayListOf(
        "admob",
        "mopub",
        "chartboost"
    )

    val apps: ArrayList<App> = arrayListOf()
    val forceRating = false
    val showRating = true
    val adSeed = 1
    val interstitialChance = 3
    var adFeedBigMedia = true
    var adFeedFirstItem = 10
    private var adFeedRotateNumber = 15
    val forceRatingMax = -1
    val forceRatingSkips = 2
    val launchMax = 1
    val actionMax = 1
    val afTagId = ""
    val reviewButtons: ArrayList<String> = arrayListOf("[ ⭐⭐⭐⭐⭐ ]")
    val review5 = true
    val reviewFbk = 3
    private val blockCountries: ArrayList<String> = arrayListOf()
}
