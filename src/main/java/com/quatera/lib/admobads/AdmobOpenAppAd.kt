package com.quatera.lib.admobads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.ads.AdInfo
import app.ads.AdInfoImpl
import app.ads.AdPlacementType
import app.ads.AdSettings
import ads.admob.ActivityChecker
import ads.admob.OpenAppCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

/**
 * Tracks the current activity through activity callbacks and tries to show a loaded app-open ad
 * whenever the observed lifecycle reaches ON_START.
 */
class AdmobOpenAppAd(
    private var app: Application,
    lifecycle: Lifecycle,
    adAssets: HashMap<String, String>,
    private val adSettings: AdSettings,
    private val excludeActivities: List<String> = emptyList(),
    private val showCondition: ActivityChecker? = null
) : LifecycleObserver, Application.ActivityLifecycleCallbacks {

    var appOpenAd: AppOpenAd? = null
    private var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    private var currentActivity: Activity? = null
    private var loadTimeMillis: Long = 0

    init {
        // Initializers run in declaration order: activity callbacks are registered first, then
        // adInfo is built, then the lifecycle observer is added.
        app.registerActivityLifecycleCallbacks(this)
    }

    private val adInfo: AdInfo = AdInfoImpl(app, adAssets, "admob", AdPlacementType.OpenApp)

    init {
        // Added last because addObserver can deliver ON_START right away if the lifecycle has
        // already started, and onStart then needs adInfo built.
        lifecycle.addObserver(this)
    }

    companion object {
        /**
         * Shared by all instances. While true, onStart requests a new ad instead of showing one.
         */
        var isShowing: Boolean = false
    }

    fun loadAd() {
        if (!adSettings.isEnabled)
            return

        // A fresh ad is kept rather than replaced by a new request.
        if (isAdAvailable()) {
            return
        }

        loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAppOpenAdFailedToLoad(loadAdError: LoadAdError) {
                timber.log.Timber.w("Admob open app error ${loadAdError.message}")
            }

            override fun onAppOpenAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                // The load time drives the freshness check in isAdAvailable.
                loadTimeMillis = Date().time
            }
        }

        val adRequest = AdRequest.Builder().build()
        val id = adInfo.adId

        // Request a new app-open ad through the ads SDK.
        // Portrait orientation (1). No ad is stored until the callback gets one, so a later
        // onStart tries again.
        AppOpenAd.load(app, id, adRequest, 1, loadCallback!!)
    }

    // A loaded ad stays usable for four hours.
    fun isAdAvailable(): Boolean {
        // 4 * 3600000 ms = 14,400,000 ms. An ad exactly that old no longer counts.
        return appOpenAd != null && (Date().time - this.loadTimeMillis) < 4 * 3600000
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Only the current activity's destruction clears the field; an older one leaves it set.
        if (currentActivity === activity) currentActivity = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        if (!adSettings.isEnabled)
            return

        if (isShowing || !isAdAvailable()) {
            timber.log.Timber.d("Admob open app can not show ad and will be fetched.")
            loadAd()
            return
        }

        // Showing is allowed when there is no current activity or no showCondition.
        val canShow = currentActivity?.let { showCondition?.canShow(it) } ?: true
        val activity = currentActivity?.javaClass?.name ?: ""

        // Exclusion matches the activity's fully qualified class name.
        if (!excludeActivities.contains(activity) && canShow) {
            timber.log.Timber.d("Admob open app will show ad.")
            val callback = OpenAppCallback(this)
            appOpenAd?.show(currentActivity, callback)
        } else {
            timber.log.Timber.d("Admob open app exclude activity $activity")
        }
    }
}
