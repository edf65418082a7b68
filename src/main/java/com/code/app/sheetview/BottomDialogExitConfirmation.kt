/*
 * A bottom-sheet layout whose exit button, found once inflation finishes, is wired through
 * FunctionClickListener to onExitClick. After a configuration change, it resets its background to
 * the rounded inset drawable.
 */
package com.code.app.sheetview

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import app.sheetview.listener.FunctionClickListener
import com.lockscreen.musicplayer.lockscreenplayer.R

class BottomDialogExitConfirmation(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    companion object {
        const val defaultValue = 0
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)

        // The no-argument Handler binds to the calling thread's Looper, and onConfigurationChanged
        // runs on the UI thread. The background is cleared and reapplied 30 ms later.
        Handler().postDelayed({
            background = null
            setBackgroundResource(R.drawable.bg_bottom_sheet_rounded_inset)
        }, 30)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The inflated children must include btnExit. Otherwise findViewById returns null and this
        // call throws during inflation.
        findViewById<Button>(R.id.btnExit).setOnClickListener(FunctionClickListener(::onExitClick))
    }

    private fun onExitClick(view: View?) {
    }
}
