/*
 * Runnable that starts a one-time purchase of productId through an already connected manager. When
 * one-time purchases are supported, it registers the listener and hands off to the processor, and
 * the result arrives later through ProcessorListener; otherwise it reports error -1 and releases
 * the manager.
 */
package app.billing

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import java.util.UUID

class PurchaseAction(
        private val billing: BillingManager,
        private val listener: BillingManager.PurchaseListener?,
        private val activity: Activity?,
        private val productId: String
) : () -> Unit {
    override fun invoke() {
        if (BillingManager.isOneTimePurchaseSupported(billing)) {
            // Set before purchase() so that onProductPurchased or onBillingError can reach it.
            billing.purchaseListener = listener
            val processor = billing.processor
            if (processor != null) {
                processor.purchase(activity, productId)
            }
        } else {
            listener?.onError(-1, Exception("Billing is not supported"))
            BillingManager.release(billing)
        }
    }
}
