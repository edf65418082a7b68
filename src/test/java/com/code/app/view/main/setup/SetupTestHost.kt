package com.code.app.view.main.setup

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import ads.flow.ShowThrottle
import app.ads.BannerAdManager
import app.ads.ServiceFactory
import app.ads2.AdSettings
import app.billing.BillingManager
import app.di.excludedapps.ExcludedAppsViewModelFactory
import app.viewmodel.ViewModelFactory
import com.code.app.billing.BillingManagerFactory
import com.code.app.view.main.setup.excludedapps.ExcludedAppsViewModel
import com.code.app.view.main.utils.AppAssetsManager
import com.lockscreen.musicplayer.lockscreenplayer.R
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.HasAndroidInjector
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import javax.inject.Provider

/**
 * The host's part for one tab alone (the whole graph would also start ads and the config fetch): loads libsa as MainApplication
 * does and injects the Setup tab with what AppComponent2's TabSetupFragmentSubcomponent gives it,
 * built by the app's own factories.
 */
class SetupTestApp : Application(), HasAndroidInjector {
    val billing: Provider<BillingManager> by lazy {
        DoubleCheck.provider(BillingManagerFactory(InstanceFactory.create<Application>(this)))
    }
    val adSettings: AdSettings by lazy { ServiceFactory(billing).get() as AdSettings }

    override fun onCreate() {
        super.onCreate()
        System.loadLibrary("sa")
    }

    @Suppress("UNCHECKED_CAST")
    override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { fragment ->
        if (fragment is TabSetupFragment) {
            val models = mutableMapOf<Class<out ViewModel>, Provider<ViewModel>>(
                ExcludedAppsViewModel::class.java to
                    (ExcludedAppsViewModelFactory(Provider { this }) as Provider<ViewModel>))
            fragment.childFragmentInjector = DispatchingAndroidInjector_Factory.newInstance(emptyMap(), emptyMap())
            fragment.viewModelFactory = ViewModelFactory(models)
            fragment.injectedProvider = DoubleCheck.lazy(Provider {
                BannerAdManager(AppAssetsManager).also { it.interstitial = DoubleCheck.lazy(Provider { ShowThrottle(adSettings) }) }
            })
        }
    }
}

/** An activity holding the Setup tab, as the main screen's pager does. */
class SetupHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).also { it.id = R.id.container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, TabSetupFragment()).commitNow()
        }
    }
}

internal fun openSetupTab(): TabSetupFragment {
    val activity = Robolectric.buildActivity(SetupHostActivity::class.java).setup().visible().get()
    val fragment = activity.supportFragmentManager.fragments.single() as TabSetupFragment
    idleMain()
    return fragment
}

/** Runs the main looper until [done] holds; the app list is read on a background dispatcher. */
internal fun idleMain(done: () -> Boolean = { true }) {
    val deadline = System.currentTimeMillis() + 10_000
    do {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    } while (System.currentTimeMillis() < deadline)
}

/** An app with a launcher activity, as the package manager lists it. */
internal fun installLauncherApp(app: Application, pkg: String, label: String) {
    val appInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
    shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = appInfo })
    val launcher = Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER)
    shadowOf(app.packageManager).addResolveInfoForIntent(launcher, ResolveInfo().apply {
        activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main"; applicationInfo = appInfo }
    })
}
