/*
 * Queries launcher activities and lets the user pick apps to exclude. invoke shows a loading
 * dialog, builds sorted picker items off the main thread, closes the dialog, then opens a
 * PickerFragment. Picked apps that are not already in the excluded adapter are inserted, item
 * entries are saved through the view model, and an interstitial may be shown. It touches views
 * before and after the background work, so it needs a main-thread coroutine.
 */
package app.setup

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.pm.ApplicationInfo
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.picker.dialog.PickerFragment
import app.picker.dialog.PickerItem
import app.ui.widget.LoadingDialog
import com.code.app.view.main.setup.TabSetupFragment
import app.config.local.ConfigLoader
import com.code.domain.app.model.AppInfo
import com.lockscreen.musicplayer.lockscreenplayer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class ExcludedAppsPickerCoroutine(private val fragment: TabSetupFragment) {

    /**
     * Passed as onCancel, so pressing cancel on the loading dialog runs no extra code.
     */
    object NoOpCallback : () -> Unit {
        override operator fun invoke() {
            // No implementation
        }
    }

    /**
     * Builds one picker item per resolved activity, keyed by package name, so a package with two
     * launcher activities yields two items.
     */
    class PickerItemsLoader(
        private val pkgAppList: List<ResolveInfo>,
        private val manager: PackageManager,
        private val context: Context
    ) {
        fun load(): List<PickerItem> {
            val items = pkgAppList.map { info ->
                val pkg = info.activityInfo.packageName
                val appInfo: ApplicationInfo =
                    manager.getApplicationInfo(pkg, PackageManager.GET_META_DATA)
                val label = manager.getApplicationLabel(appInfo).toString()
                // The label comes from the application but the icon from the activity, so the two
                // can come from different sources.
                val icon: Drawable = info.loadIcon(context.packageManager)
                PickerItem(pkg, label, info, icon)
            }

            return items.sortedWith(ItemNameComparator)
        }
    }

    /**
     * Strings use case-sensitive natural order, so "Zoo" sorts before "apple".
     */
    object ItemNameComparator : Comparator<PickerItem> {
        override fun compare(a: PickerItem, b: PickerItem): Int {
            return compareValues(a.label, b.label)
        }
    }

    class LauncherActivitiesQuery(private val manager: PackageManager, private val intent: Intent) {
        fun query(): List<ResolveInfo> {
            return manager.queryIntentActivities(intent, 0)
        }
    }

    suspend operator fun invoke() {
        // A detached fragment has no activity, so nothing is shown at all.
        val activity = fragment.activity ?: return
        val loadingText: String = fragment.getString(R.string.message_load_installed_apps_list)
        val cancelText: String = activity.getString(R.string.btn_cancel)

        LoadingDialog.show(
            context = activity,
            lottieFileName = R.raw.rocketloading,
            scaleType = ImageView.ScaleType.CENTER_CROP,
            message = loadingText,
            cancelable = false,
            cancelBtnText = cancelText,
            cancelIfIdle = false,
            onCancel = NoOpCallback
        )

        val manager: PackageManager =
            activity.applicationContext.packageManager
        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)

        // The query and icon loading run on Default so the main thread keeps drawing the dialog.
        // The dialog goes when loading ends, also when it is cancelled (the screen was left) or
        // throws.
        val result = try {
            val pkgAppList = withContext(Dispatchers.Default) {
                LauncherActivitiesQuery(manager, intent).query()
            }

            withContext(Dispatchers.Default) {
                PickerItemsLoader(pkgAppList, manager, activity).load()
            }
        } finally {
            // cancel may throw once the window is gone. The error is only logged, and the field is
            // cleared either way.
            try {
                LoadingDialog.dialog?.cancel()
            } catch (th: Throwable) {
                Timber.d(th)
            }
            LoadingDialog.dialog = null
        }

        val excludedAppsAdapter = fragment.excludedAppsAdapter
        // Package names are captured before the picker opens, and picked keys are compared against
        // this list to skip apps that are already excluded.
        val excludedAppsList = excludedAppsAdapter.data.map { it.pkgName }

        val itemPicker = PickerFragment(result, null)
        itemPicker.title = fragment.getString(R.string.title_picker_select_app)
        itemPicker.showActionButtons = true
        // Newly picked apps go below the first list entry, then the excluded list is saved
        itemPicker.show(activity) { items ->
            val newApps = items
                .filter { !excludedAppsList.contains(it.key) }
                .map { AppInfo(it.key, it.label ?: "", it.payload) }
            // With the list [first entry, A] and picks A and B, only B is new and goes in at index
            // 1, giving [first entry, B, A]. An empty adapter just gets the new apps appended.
            if (newApps.isNotEmpty()) {
                if (fragment.excludedAppsAdapter.itemCount == 0) {
                    fragment.excludedAppsAdapter.addData(newApps)
                } else {
                    fragment.excludedAppsAdapter.addData(1, newApps)
                }
                // Only TYPE_ITEM entries are saved, so the first entry and any other non-item
                // entries are left out.
                fragment.excludedAppsViewModel.saveExcludedApps(
                    fragment.excludedAppsAdapter.data.filter { it.type == AppInfo.TYPE_ITEM }
                )
                // This step runs only when at least one app was added. The chance passed to
                // maybeShow comes from rollChance on the cached config's adSeed.
                val adController = fragment.adManager.get().interstitial.get()
                adController.maybeShow(
                    activity,
                    adController.rollChance(ConfigLoader.readCachedConfig(null).adSeed)
                )
            }
        }
    }
}
