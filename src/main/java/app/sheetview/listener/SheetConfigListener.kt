/*
 * After each configuration change, reapplies the sheet background through a Handler after a 30 ms
 * delay. Low-memory callbacks do nothing.
 */
package app.sheetview.listener

import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.os.Handler
import com.code.app.sheetview.SheetView

class SheetConfigListener(private val sheetView: SheetView) : ComponentCallbacks {

    override fun onConfigurationChanged(newConfig: Configuration) {
        Handler().postDelayed(SheetBackgroundUpdater(sheetView), 30)
    }

    override fun onLowMemory() {

    }
}
