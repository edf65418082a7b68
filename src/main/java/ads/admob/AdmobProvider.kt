package ads.admob

import android.content.Context
import android.os.RemoteException
import app.ads2.AdInfo
import app.ads2.AdInstance
import app.ads2.BaseAdAdapter
import d.m.b.c.a.q_2
import d.m.b.c.c.d.g
import d.m.b.c.i.a.ga
import d.m.b.c.i.a.m_2
import d.m.b.c.i.a.mj2
import d.m.b.c.i.a.pa
import d.m.b.c.i.a.vl2
import d.m.b.c.i.a.wl2
import d.m.b.c.i.a.x
import d.m.b.c.i.a.xl2
import java.util.Objects

/**
 * Provider registered under the name "admob". It builds one adapter per ad format.
 */
class AdmobProvider : BaseAdAdapter() {
	override fun getName(): String {
		return "admob"
	}

	/**
	 * Stores the request configuration with the listed test devices first, then starts the SDK
	 * once.
	 */
	override fun initialize(context: Context, assets: HashMap<String, String>) {
		val testDevices = ArrayList<String>()
		testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB")
		testDevices.add("F2097E1E643932C5477EE2AE88B1820F")
		val testDeviceIds = ArrayList<String>()
		testDeviceIds.clear()
		testDeviceIds.addAll(testDevices)
		val requestConfiguration = q_2(-1, -1, null, testDeviceIds, null)
		val settingManager = wl2.c()
		Objects.requireNonNull(settingManager)
		g.f(true, "Null passed to setRequestConfiguration.")
		// The configuration is swapped while holding the manager's lock.
		synchronized(settingManager.b) {
			val oldConfiguration = settingManager.g_2
			settingManager.g_2 = requestConfiguration
			if (settingManager.c != null) {
				Objects.requireNonNull(oldConfiguration)
			}
		}
		val manager = wl2.c()
		synchronized(manager.b) {
			// The first flag is set before any remote call, so a later call skips this block even
			// if this one threw.
			if (!manager.d_5 && !manager.e) {
				manager.d_5 = true
				try {
					if (ga.b == null) {
						ga.b = ga()
					}
					ga.b.b(context, null)
					manager.b(context)
					manager.c.N0(pa())
					manager.c.initialize()
					val remoteManager = manager.c
					val initListener = vl2(manager, context)
					remoteManager.H4(null, d.m.b.c.f.b(initListener))
					Objects.requireNonNull(manager.g_2)
					Objects.requireNonNull(manager.g_2)
					x.a(context)
					val flag: m_2<Boolean> = x.y2
					if (!mj2.j.f.a(flag) && !manager.a().endsWith("0")) {
						g.M3("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.")
						// A fallback is assigned only when the flag check fails and the string
						// from a() does not end in "0".
						manager.h = xl2(manager)
					}
				} catch (e: RemoteException) {
					// The RemoteException is only logged. The flag stays set, so initialization is
					// not retried.
					g.w3("MobileAdsSettingManager initialization failed", e)
				}
			}
		}
	}

	override fun createBanner(context: Context, adId: AdInfo, extraInfo: AdInfo?): AdInstance {
		return AdmobBannerAdapter(context, adId)
	}

	override fun createInterstitial(context: Context, adId: AdInfo): AdInstance {
		return AdmobInterstitialAdapter(context, adId)
	}

	override fun createNativeAd(context: Context, adId: AdInfo): AdInstance {
		return AdmobNativeAdapter(context, adId)
	}

	/**
	 * Native banners share the native adapter.
	 */
	override fun createNativeBanner(context: Context, adId: AdInfo): AdInstance {
		return AdmobNativeAdapter(context, adId)
	}

	override fun createRewardedAd(context: Context, adId: AdInfo): AdInstance {
		return AdmobRewardAd(context, adId)
	}
}
