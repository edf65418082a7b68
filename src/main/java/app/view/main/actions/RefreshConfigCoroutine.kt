/*
 * Refreshes the config once the activity is at least created. In the loadConfig callback it picks
 * from the cached config a mandatory-update dialog, a maintenance dialog or neither. A forced
 * update returns early, which skips maintenance and promotion. A promotion is offered only when
 * maintenance is off. The callback does nothing if the activity is finishing or destroyed.
 */
package app.view.main.actions

import android.text.TextUtils
import android.widget.ImageView
import androidx.lifecycle.whenCreated
import app.config.local.ConfigLoader
import app.ui.widget.LoadingDialog
import com.code.app.view.main.MainActivity
import com.lockscreen.musicplayer.lockscreenplayer.R

internal class RefreshConfigCoroutine(private val activity: MainActivity) {

    suspend fun refreshConfig() {
        activity.whenCreated {
            activity.getConfigLoader().loadConfig(true) {
                if (activity.isDestroyed || activity.isFinishing) return@loadConfig

                val config = ConfigLoader.readCachedConfig(null)
                // The update dialog needs both forceUpdate and a forceUpdateVersionCode above
                // 2103150; a value of exactly 2103150 does not show it.
                if (config.forceUpdate && config.forceUpdateVersionCode > 2103150) {
                    val updateConfig = ConfigLoader.readCachedConfig(null)
                    val title = updateConfig.updateTitle
                        ?: activity.getString(R.string.title_dialog_mandatory_update)
                    val message = updateConfig.updateMessage ?: activity.getString(
                        R.string.message_mandatory_update, updateConfig.versionName
                    )

                    val positiveButton = activity.getString(R.string.btn_update_now)
                    LoadingDialog.show(
                        activity, R.raw.buildevalution, ImageView.ScaleType.FIT_CENTER,
                        "$title\n\n$message",
                        true, positiveButton,
                        updateConfig.forceUpdateCancellable, OpenPlayStoreAction(activity)
                    )

                    return@loadConfig
                }

                val maintenanceConfig = ConfigLoader.readCachedConfig(null)
                if (maintenanceConfig.maintenance) {
                    // A null maintenanceCancelable counts as cancellable, and an empty message
                    // falls back the same way a null one does.
                    val cancellable = maintenanceConfig.maintenanceCancelable ?: true
                    val message = maintenanceConfig.maintenanceMessage?.takeUnless(TextUtils::isEmpty)
                            ?: activity.getString(R.string.message_maintenance, activity.getString(R.string.app_name))

                    val positiveButton = activity.getString(R.string.btn_got_it)
                    LoadingDialog.show(
                        activity, R.raw.buildevalution, ImageView.ScaleType.CENTER_INSIDE, message,
                        true, positiveButton, cancellable, DismissDialogAction
                    )
                }

                if (!maintenanceConfig.maintenance) {
                    activity.showPromotionIfNeeded()
                }
            }
        }
    }
}
