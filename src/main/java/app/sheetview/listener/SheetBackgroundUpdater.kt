/*
 * Resets the sheet's background frame to the rounded inset drawable. The lookups are null-safe, so
 * a sheet without that frame is left unchanged.
 */
package app.sheetview.listener

import android.widget.FrameLayout
import com.code.app.sheetview.SheetView
import com.lockscreen.musicplayer.lockscreenplayer.R

class SheetBackgroundUpdater(private val sheetView: SheetView) : Runnable {

    override fun run() {
        sheetView.findViewById<FrameLayout>(R.id.sheetBackground)?.background = null
        sheetView.findViewById<FrameLayout>(R.id.sheetBackground)?.setBackgroundResource(R.drawable.bg_bottom_sheet_rounded_inset)
    }
}
