/*
 * Tests ExcludedAppsViewModel on its own with a plain Application. Saving writes the excluded
 * packages to AppUtils preferences as one string joined by a comma and a space. Reloading lists a
 * button row first, followed by the stored apps that are still installed. addLauncherApp registers
 * fake launcher apps with the shadow package manager, and load clears reset, calls reload and
 * polls the main looper until reset holds the new list.
 */
package com.code.app.view.main.setup.excludedapps

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import app.sheetview.listener.AppUtils
import com.code.domain.app.model.AppInfo
import com.lockscreen.musicplayer.lockscreenplayer.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExcludedAppsViewModelTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    private fun addLauncherApp(pkg: String, label: String) {
        val appInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = appInfo })
        val launcher = Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER)
        val info = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Main"; applicationInfo = appInfo }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(launcher, info)
    }

    /** Reloads and waits for the list, which is built off the main thread. */
    private fun load(vm: ExcludedAppsViewModel): List<AppInfo> {
        // Clearing first lets the loop tell the fresh list from the previous one.
        vm.reset.value = null
        vm.reload()
        val end = System.currentTimeMillis() + 5000
        // Polls for up to five seconds; if the list never arrives, the !! below throws.
        while (vm.reset.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return vm.reset.value!!
    }

    private fun stored(): String? = AppUtils.getPreferences(app)
        .getString(app.getString(R.string.pref_key_lock_screen_player_excluded_apps), null)

    @Test
    fun savedAppsAreListedAfterTheButtonAndRemovingOneKeepsTheOther() {
        addLauncherApp("com.example.music", "Music")
        addLauncherApp("com.example.radio", "Radio")
        addLauncherApp("com.example.video", "Video")
        val vm = ExcludedAppsViewModel(app)

        vm.saveExcludedApps(listOf(AppInfo("com.example.music", "Music", null), AppInfo("com.example.radio", "Radio", null)))
        // Stored where the screen-off check reads it (AppUtils.getPreferences).
        assertEquals("com.example.music, com.example.radio", stored())
        val listed = load(vm)
        // One button row, then one item row for each of the two saved apps.
        assertEquals(listOf(AppInfo.TYPE_BUTTON, AppInfo.TYPE_ITEM, AppInfo.TYPE_ITEM), listed.map { it.type })
        // The button row carries the btn_excludes_app string as its title.
        assertEquals(app.getString(R.string.btn_excludes_app), listed[0].title)
        assertEquals(listOf("com.example.music", "com.example.radio"), listed.drop(1).map { it.pkgName })
        assertEquals(listOf("Music", "Radio"), listed.drop(1).map { it.title })

        // Removing Radio rewrites the stored string with Music alone and no separator.
        vm.removeExcludedApp(AppInfo("com.example.radio", "Radio", null))
        assertEquals("com.example.music", stored())
        // The button row's pkgName is empty, so the reloaded list is "" then Music.
        assertEquals(listOf("", "com.example.music"), load(vm).map { it.pkgName })
    }

    @Test
    fun nothingStoredListsOnlyTheButton() {
        addLauncherApp("com.example.music", "Music")
        val listed = load(ExcludedAppsViewModel(app))
        // Music is installed but nothing is stored, so the list holds only the button row.
        assertEquals(listOf(AppInfo.TYPE_BUTTON), listed.map { it.type })
    }

    @Test
    fun anExcludedAppThatIsNoLongerInstalledIsLeftOut() {
        addLauncherApp("com.example.music", "Music")
        val vm = ExcludedAppsViewModel(app)
        // com.example.gone is saved but never installed.
        vm.saveExcludedApps(listOf(AppInfo("com.example.music", "Music", null), AppInfo("com.example.gone", "Gone", null)))
        // The missing package is left out of the listed rows.
        assertEquals(listOf("", "com.example.music"), load(vm).map { it.pkgName })
    }
}
