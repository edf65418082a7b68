/*
 * Shows one of two toasts once billing connects: restored products when the count is above zero,
 * otherwise none restored. No toast is shown when the fragment has no context.
 */
package app.di.more

import app.billing.BillingManager
import app.sheetview.listener.AppUtils
import com.code.app.view.more.MoreTabFragment
import com.lockscreen.musicplayer.lockscreenplayer.R

class RestoreListener(private val fragment: MoreTabFragment): BillingManager.ConnectListener {
    override fun onConnected(restoredCount: Int) {
        if (restoredCount > 0) {
            fragment.context?.let {
                AppUtils.showToastRes(it, R.string.message_restored_products)
            }
        } else {
            fragment.context?.let {
                AppUtils.showToastRes(it, R.string.message_no_restored_products)
            }
        }
    }
}
