/*
 * Reports the result of the full-version purchase as a toast on the sheet builder's activity,
 * which it reaches through the handler's parent.
 */
package app.di.skins

import com.code.app.utils.showToast
import app.billing.BillingManager
import com.lockscreen.musicplayer.lockscreenplayer.R

class UnlockPurchaseListener(private val parent: UnlockClickHandler) : BillingManager.PurchaseListener{
    override fun onError(billingResponse: Int, th: Throwable?) {
        // The throwable's message is appended only when a throwable is given. Otherwise the text
        // ends after the fixed sentence.
        showToast(
            parent.parent.activity,
            "An error has occurred. ${if (th != null) th.message else ""}"
        )
    }

    override fun onSuccess(productId: String) {
        showToast(
            parent.parent.activity,
            R.string.unlock_full_version_success
        )
        // After a success, the skins view model reloads its data.
        parent.parent.fragment.viewModel.reload()
    }
}
