/*
 * Starts the MoPub SDK with mediated Unity Ads, Chartboost and AppLovin configurations, then acts
 * as a factory for the MoPub ad types. initialize reads ids from the assets map, builds an
 * SdkConfiguration and calls onLoadComplete once the SDK reports it has finished. The ad classes
 * check MoPub.isSdkInitialized themselves, so instances created earlier defer their loads. Every
 * factory passes useTest as false.
 */
package ads.mopub

import android.app.Activity
import android.content.Context
import app.ads.AdInfo
import app.ads.AdInstance
import app.ads.BaseAdAdapter
import com.applovin.sdk.AppLovinSdk
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import com.mopub.common.logging.MoPubLog
import com.mopub.mobileads.AppLovinAdapterConfiguration
import com.mopub.mobileads.ChartboostAdapterConfiguration
import com.mopub.mobileads.UnityAdsAdapterConfiguration

class MoPubNetwork constructor(
    private val legitimateInterest: Boolean = true
) :
    BaseAdAdapter() {
    private var initialized = true

    override fun initialize(context: Context, assets: HashMap<String, String>) {

        // mopub_app_id is required, and a missing key throws a NullPointerException; the Unity and
        // Chartboost entries are optional and skipped when absent.
        val adUnitId = assets["mopub_app_id"]!!
        val builder = SdkConfiguration.Builder(adUnitId)
            .withLogLevel(MoPubLog.LogLevel.NONE)
            .withLegitimateInterestAllowed(legitimateInterest)

        assets["unity_app_id"]?.apply {
            builder.withMediatedNetworkConfiguration(
                UnityAdsAdapterConfiguration::class.java.name,
                mapOf("gameId" to this)
            )
        }

        assets["chartboost_app_id"]?.also {
            // The signature may be null, in which case it is passed as a null map value rather
            // than left out.
            val appSignature = assets["chartboost_app_signature"]
            builder.withMediatedNetworkConfiguration(
                ChartboostAdapterConfiguration::class.java.name,
                mapOf(
                    "appId" to it,
                    "appSignature" to appSignature
                )
            )
        }

        // AppLovin is configured on every call, with an empty map, whatever the assets hold.
        AppLovinSdk.initializeSdk(context)
        builder.withMediatedNetworkConfiguration(
            AppLovinAdapterConfiguration::class.java.name,
            HashMap()
        )

        val configuration = builder.build()
        // context must be an Activity here, or the cast throws.
        MoPub.initializeSdk(
            context as Activity,
            configuration,
            object : SdkInitializationListener {
                override fun onInitializationFinished() {
                    timber.log.Timber.d("MoPub initialized success")
                    onLoadComplete()
                }
            })

        MoPub.onCreate(context)
    }

    override val name get() = "mopub"

    /**
     * initialized starts true and nothing in this class changes it, so MRec is reported as
     * supported.
     */
    override fun supportsMRec() = initialized

    override fun createBanner(
        context: Context,
        adInfo: AdInfo,
        mrecInfo: AdInfo?
    ): AdInstance {
        // Banners and native ads get the application context, while the interstitial gets the
        // original context, because MoPubInterstitialAd casts it to Activity.
        return MoPubBannerAd(context.applicationContext, adInfo, mrecInfo, false)
    }

    override fun createInterstitial(context: Context, adInfo: AdInfo): AdInstance {
        return MoPubInterstitialAd(context, adInfo, false)
    }

    override fun createNativeBanner(context: Context, adInfo: AdInfo): AdInstance {
        return MoPubNativeAd(
            context.applicationContext, adInfo, false, false
        )
    }

    override fun createNativeAd(context: Context, adInfo: AdInfo): AdInstance {
        return MoPubNativeAd(
            context.applicationContext, adInfo, true, false
        )
    }

    override fun createRewardedAd(context: Context, adInfo: AdInfo): AdInstance {
        return MoPubRewardAd(context.applicationContext, adInfo, false)
    }

    override fun requiresMainThread(): Boolean {
        return true
    }
}
