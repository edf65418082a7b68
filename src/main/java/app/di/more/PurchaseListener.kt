/*
 * Reports billing results as toasts: a fixed success message for any product ID, or a generic
 * error text with the throwable's message appended, if there is one.
 */
package app.di.more

import app.billing.BillingManager
import app.sheetview.listener.AppUtils
import com.lockscreen.musicplayer.lockscreenplayer.R

class PurchaseListener(private val activity: androidx.fragment.app.FragmentActivity): BillingManager.PurchaseListener {
    override fun onSuccess(productId: String) {
        AppUtils.showToastRes(activity, R.string.remove_ads_success)
    }

    override fun onError(errorCode: Int, error: Throwable?) {
        AppUtils.showToast(
            activity,
            "An error has occurred. ${if (error != null) error.message else ""}"
        )
    }
}
