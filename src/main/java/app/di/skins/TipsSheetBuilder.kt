/*
 * Fills a SheetView with usage tips: a heading message, then three divider-labeled sections
 * covering long press, double tap and the mini player, and finally a centered got-it button.
 */
package app.di.skins

import android.view.Gravity
import com.code.app.sheetview.SheetView
import com.lockscreen.musicplayer.lockscreenplayer.R

object TipsSheetBuilder : Function1<SheetView, Unit> {
    override fun invoke(view: SheetView) {
        view.apply {
            message(R.string.action_tips)
            divider(R.string.label_long_press_action)
            text(R.string.tips_long_press)
            divider(R.string.label_double_tap_action)
            text(R.string.tips_double_tap)
            divider(R.string.label_mini_player_action)
            text(R.string.tips_mini_player)
            addButton(R.string.btn_got_it, gravity = Gravity.CENTER)
        }
    }
}
