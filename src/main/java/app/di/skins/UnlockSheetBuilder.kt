/*
 * Fills a SheetView that offers the full-version unlock: a message, an unlock button that starts
 * the purchase and a later button. UnlockClickHandler and UnlockPurchaseListener read its fragment
 * and activity fields to reach billing, toasts and the view model.
 */
package app.di.skins

import androidx.fragment.app.FragmentActivity
import com.code.app.sheetview.SheetView
import app.billing.ProductDetails
import com.code.app.view.main.skins.TabSkinsFragment
import com.lockscreen.musicplayer.lockscreenplayer.R

class UnlockSheetBuilder(
    val fragment: TabSkinsFragment,
    val activity: FragmentActivity,
    val skin: ProductDetails?
) : Function1<SheetView, Unit> {
    override fun invoke(sheetView: SheetView) {
        sheetView.apply {
            message(R.string.message_unlock_full_version)
            // The label is the unlock string alone when skin is null. Otherwise a space and the
            // product's priceText follow it.
            addButton(
                title = activity.getString(R.string.btn_unlock)
                        + (if (skin == null) "" else " ${skin.priceText}"),
                idBtn = R.drawable.ic_baseline_lock_open_24,
                autoDismiss = false,
                clickListener = UnlockClickHandler(this@UnlockSheetBuilder)
            )
            addButton(R.string.btn_later, R.drawable.ic_close_black_24dp)
        }
    }

}
