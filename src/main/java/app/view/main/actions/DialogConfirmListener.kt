package app.view.main.actions

import android.content.DialogInterface
import com.code.app.view.main.MainActivity

// (DialogInterface, Boolean)->Unit
internal class DialogConfirmListener(private val activity: MainActivity) : (DialogInterface, Boolean) -> Unit {
    /**
     * Confirming does nothing here; the exit-ad reload happens only on a decline.
     */
    override fun invoke(dialog: DialogInterface, confirmed: Boolean) {
        // When not confirmed, load the exit ad again if it needs loading
        if (!confirmed) {
            val adShower = activity.adManager.get().nativeAdExit.get()
            if (adShower.request.shouldLoad()) {
                adShower.loader.load(adShower.request)
            }
        }
    }
}
