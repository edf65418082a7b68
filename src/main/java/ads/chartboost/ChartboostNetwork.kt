/*
 * Chartboost adapter that starts the SDK and creates banner, interstitial and rewarded instances.
 * initialize() sets data-use consent, starts the SDK with credentials from the assets map, then
 * installs one delegate. That delegate is shared by every interstitial and rewarded ad this
 * adapter creates, so each new instance takes over that kind's listener slot.
 */
package ads.chartboost

import android.content.Context
import app.ads.AdInfo
import app.ads.AdInstance
import app.ads.BaseAdAdapter
import com.chartboost.sdk.Chartboost
import com.chartboost.sdk.Privacy.model.GDPR
import java.util.HashMap

class ChartboostNetwork : BaseAdAdapter() {
    private val delegate = ChartboostDelegate()

    override val name: String get() {
        return "chartboost"
    }

    override fun initialize(context: Context, assets: HashMap<String, String>) {
        // Consent is added before startWithAppId is called.
        Chartboost.addDataUseConsent(context, GDPR(GDPR.GDPR_CONSENT.NON_BEHAVIORAL))
        // A missing key yields null, which is passed to startWithAppId unchanged.
        var appId = assets["chartboost_app_id"]
        var appSignature = assets["chartboost_app_signature"]
        Chartboost.startWithAppId(context, appId, appSignature)
        Chartboost.setDelegate(delegate)
    }

    override fun createBanner(context: Context, adUnit: AdInfo, mrecInfo: AdInfo?): AdInstance {
        return ChartboostBannerAd(context, adUnit)
    }

    override fun createNativeBanner(context: Context, adUnit: AdInfo): AdInstance {
        // Both native types throw, so callers must not request them from this adapter.
        throw IllegalStateException("Chartboost does not support native ad")
    }

    override fun createNativeAd(context: Context, adUnit: AdInfo): AdInstance {
        throw IllegalStateException("Chartboost does not support native ad")
    }

    override fun createInterstitial(context: Context, adUnit: AdInfo): AdInstance {
        return ChartboostInterstitialAd(context, delegate, adUnit)
    }

    override fun createRewardedAd(context: Context, adUnit: AdInfo): AdInstance {
        return ChartboostRewardedAd(context, adUnit, delegate)
    }
}
