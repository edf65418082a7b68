/*
 * Builds the excluded-apps list from a comma-separated package list kept in shared preferences,
 * and writes edits back under the same key. reload() reads the stored names, turns each matching
 * launcher activity into an AppInfo on a background dispatcher, and publishes the result through
 * reset with a button entry first. The save and remove methods always rewrite the whole stored
 * string.
 */
package com.code.app.view.main.setup.excludedapps

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import app.sheetview.listener.AppUtils
import app.view.base.adapter.PagedViewModel
import androidx.lifecycle.viewModelScope
import com.code.domain.app.model.AppInfo
import com.lockscreen.musicplayer.lockscreenplayer.R
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExcludedAppsViewModel(val context: Context) :
    PagedViewModel<List<AppInfo>>() {
    override fun reload() {
        loadExcludedApps()
    }

    override fun fetch() {

    }

    private fun loadExcludedApps() = viewModelScope.launch {
        val result = mutableListOf<AppInfo>()
        // First entry is the "exclude app" button
        result.add(AppInfo("", context.getString(R.string.btn_excludes_app), 0, AppInfo.TYPE_BUTTON))
        val excludePkgNames =
            context.getString(R.string.pref_key_lock_screen_player_excluded_apps)
                .let {
                    // Entries are trimmed because saving joins names with ", ", so "a, b" reads
                    // back as ["a", "b"].
                    AppUtils.getPreferences(context).getString(it, "")?.split(",")?.map { it.trim() }
                } ?: mutableListOf()
        val excludeApps = withContext(Dispatchers.Default) {
            val pm: PackageManager = context.packageManager
            val launcherIntent = Intent(Intent.ACTION_MAIN, null)
            launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            var activityList: List<ResolveInfo> =
                pm.queryIntentActivities(launcherIntent, PackageManager.GET_META_DATA)
            // Only launcher activities whose package is stored survive, so an app with two
            // launcher activities appears twice.
            activityList = activityList.filter { info ->
                excludePkgNames.contains(info.activityInfo.packageName)
            }
            // If one package's label lookup throws, it is logged and that app is dropped while the
            // rest still load.
            activityList.mapNotNull { info ->
                runCatching {
                    AppInfo(
                        pkgName = info.activityInfo.packageName,
                        title = pm
                            .getApplicationLabel(
                                pm.getApplicationInfo(
                                    info.activityInfo.packageName,
                                    PackageManager.GET_META_DATA
                                )
                            )
                            .toString(),
                        icon = info.loadIcon(pm)
                    )
                }.onFailure { Timber.e(it) }.getOrNull()
            }
        }
        result.addAll(excludeApps)
        reset.value = result
    }

    fun removeExcludedApp(appInfo: AppInfo) {
        saveExcludedApps(
            context.getString(R.string.pref_key_lock_screen_player_excluded_apps)
                .let {
                    // Every occurrence of the removed package is filtered out, and the rest are
                    // rejoined with the default ", " separator that loading trims back.
                    AppUtils.getPreferences(context).getString(it, "")?.split(",")
                        ?.map { it.trim() }
                        ?.filter { it != appInfo.pkgName }
                        ?.joinToString { it }
                } ?: ""
        )
    }

    fun saveExcludedApps(apps: List<AppInfo>) {
        // Replaces the stored list with exactly these packages, in the order given.
        saveExcludedApps(apps.joinToString { it.pkgName })
    }

    private fun saveExcludedApps(saved: String) {
        AppUtils.getPreferences(context).edit()
            .putString(
                context.getString(R.string.pref_key_lock_screen_player_excluded_apps),
                saved
            )
            .apply()
    }

}
