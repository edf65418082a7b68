/*
 * Gives the Setup-tab tests a host application, a tab opener and two Robolectric helpers.
 * SetupTestApp fills the tab's injected fields whenever a TabSetupFragment is injected. idleMain
 * pumps the main looper while background work finishes, and installLauncherApp registers a fake
 * package so it answers a launcher query.
 */
package com.code.app.view.main.setup

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import androidx.lifecycle.ViewModel
import app.di.excludedapps.ExcludedAppsViewModelFactory
import app.viewmodel.ViewModelFactory
import com.code.app.view.TabTestApp
import com.code.app.view.main.setup.excludedapps.ExcludedAppsViewModel
import com.code.app.view.openTabFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import org.robolectric.Shadows.shadowOf
import javax.inject.Provider

/** Injects the Setup tab with what DaggerAppComponent's TabSetupFragmentSubcomponent gives it. */
class SetupTestApp : TabTestApp() {
    @Suppress("UNCHECKED_CAST")
    override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { fragment ->
        if (fragment is TabSetupFragment) {
            // Only ExcludedAppsViewModel is mapped, so ViewModelFactory can build just that model;
            // its factory gets a Provider returning this application, and the unchecked cast lets
            // it sit in a map of Provider<ViewModel>.
            val models = mutableMapOf<Class<out ViewModel>, Provider<ViewModel>>(
                ExcludedAppsViewModel::class.java to
                    (ExcludedAppsViewModelFactory(Provider { this }) as Provider<ViewModel>))
            // Both maps are empty, so the child injector has no bindings.
            fragment.childFragmentInjector = DispatchingAndroidInjector_Factory.newInstance(emptyMap(), emptyMap())
            fragment.viewModelFactory = ViewModelFactory(models)
            fragment.adManager = adManager()
        }
    }
}

internal fun openSetupTab(): TabSetupFragment = openTabFragment()

/** Runs the main looper until [done] holds; the app list is read on a background dispatcher. */
internal fun idleMain(done: () -> Boolean = { true }) {
    // Ten-second cap: if done never holds, the loop ends without failing and the caller's
    // assertions report it.
    val deadline = System.currentTimeMillis() + 10_000
    do {
        shadowOf(Looper.getMainLooper()).idle()
        // With the default done, a bare idleMain() idles the looper once and returns.
        if (done()) return
        Thread.sleep(10)
    } while (System.currentTimeMillis() < deadline)
}

/** An app with a launcher activity, as the package manager lists it. */
internal fun installLauncherApp(app: Application, pkg: String, label: String) {
    // nonLocalizedLabel gives the package its label without a string resource.
    val appInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
    shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = appInfo })
    val launcher = Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER)
    // Installing the package does not make it answer the MAIN/LAUNCHER intent; this resolve info
    // is what such a query returns.
    shadowOf(app.packageManager).addResolveInfoForIntent(launcher, ResolveInfo().apply {
        activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main"; applicationInfo = appInfo }
    })
}
