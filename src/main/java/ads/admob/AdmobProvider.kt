/*
 * Registers Google Mobile Ads under the name admob, configures test devices, and creates the
 * matching adapter for each ad format.
 */
package ads.admob

import android.content.Context
import app.ads.AdInfo
import app.ads.AdInstance
import app.ads.BaseAdAdapter
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

class AdmobProvider : BaseAdAdapter() {
	override val name: String get() {
		return "admob"
	}

	override fun initialize(context: Context, assets: HashMap<String, String>) {
		val testDevices = ArrayList<String>()
		// These IDs form the test device list handed to the SDK.
		testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB")
		testDevices.add("F2BA2FFECB5F50D53E55A7D4E003537D")
		val testDeviceIds = ArrayList<String>()
		testDeviceIds.clear()
		testDeviceIds.addAll(testDevices)
		val requestConfiguration = RequestConfiguration(-1, -1, null, testDeviceIds, null)
		// This is set before MobileAds.initialize, so the configuration is in place when the SDK
		// starts.
		MobileAds.setRequestConfiguration(requestConfiguration)
		// The SDK is started once.
		MobileAds.initialize(context)
	}

	/**
	 * mrecInfo is ignored; the banner adapter takes medium rectangle sizing from its attach map.
	 */
	override fun createBanner(context: Context, adInfo: AdInfo, mrecInfo: AdInfo?): AdInstance {
		return AdmobBannerAdapter(context, adInfo)
	}

	override fun createInterstitial(context: Context, adInfo: AdInfo): AdInstance {
		return AdmobInterstitialAdapter(context, adInfo)
	}

	override fun createNativeAd(context: Context, adInfo: AdInfo): AdInstance {
		return AdmobNativeAdapter(context, adInfo)
	}

	/**
	 * Native banners use the same adapter as native ads, and attach picks the layout by placement
	 * type.
	 */
	override fun createNativeBanner(context: Context, adInfo: AdInfo): AdInstance {
		return AdmobNativeAdapter(context, adInfo)
	}

	override fun createRewardedAd(context: Context, adInfo: AdInfo): AdInstance {
		return AdmobRewardAd(context, adInfo)
	}
}
