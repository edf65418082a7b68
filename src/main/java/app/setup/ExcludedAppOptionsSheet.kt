/*
 * Fills the options bottom sheet for one excluded app with a prompt, a single remove entry wired
 * to RemoveExcludedAppAction, and a spacer at the bottom. The AppInfo and its list position are
 * kept as fields so the remove action can read them.
 */
package app.setup

import android.content.res.Resources
import com.code.app.sheetview.SheetView
import app.sheetview.listener.AppUtils
import com.code.app.view.main.setup.TabSetupFragment
import com.code.domain.app.model.AppInfo
import com.lockscreen.musicplayer.lockscreenplayer.R

class ExcludedAppOptionsSheet(
    val fragment: TabSetupFragment,
    val appInfo: AppInfo,
    val position: Int
) : (SheetView) -> Unit {

    override fun invoke(view: SheetView) {
        view.setMessage(R.string.message_select_option)

        view.showTitleRes(
            resId = R.string.btn_remove,
            icon = R.drawable.ic_baseline_remove_circle_outline_24,
            onItemClicked = RemoveExcludedAppAction(this)
        )

        // This is 16 dp as a float pixel size using the system density, so at density 2.0 it is
        // 32f. The check below skips the resize only when density is zero.
        val spacerHeight = 16f * Resources.getSystem().displayMetrics.density
        // Without an inflater the sheet keeps its message and remove entry but gets no spacer.
        val inflater = view.inflater ?: return
        val spacer = inflater.inflate(R.layout.dialog_bottom_space, view.container, false)
        if (spacer != null) {
            if (spacerHeight != 0f) {
                val layoutParams = spacer.layoutParams
                layoutParams.height = AppUtils.toPixelSize(spacerHeight)
                spacer.layoutParams = layoutParams
            }
            view.container?.addView(spacer)
        }
    }
}
