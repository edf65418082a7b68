/*
 * On click, connects the fragment's billing manager with a purchase action for the full-version
 * product. Results go to an UnlockPurchaseListener that reaches the fragment and activity back
 * through this handler's parent.
 */
package app.di.skins

import android.view.View
import app.billing.PurchaseAction

class UnlockClickHandler(val parent: UnlockSheetBuilder) :
    Function1<View, Unit> {
    override fun invoke(p1: View) {
        parent.fragment.iabManager.get().apply {
            connect(
                PurchaseAction(
                    this,
                    UnlockPurchaseListener(this@UnlockClickHandler),
                    parent.activity,
                    "com.lockscreen.musicplayer.lockscreenplayer.full_version"
                )
            )
        }
    }
}
