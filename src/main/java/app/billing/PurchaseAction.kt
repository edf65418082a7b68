package app.billing

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import java.util.UUID

/**
 * Starts a one-time "inapp" purchase of productId. The outcome reaches the purchase listener
 * stored on billing.
 */
class PurchaseAction(
        private val billing: BillingManager,
        private val listener: BillingManager.PurchaseListener?,
        private val activity: Activity?,
        private val productId: String
) : () -> Unit {
    override fun invoke() {
        if (BillingManager.isOneTimePurchaseSupported(billing)) {
            // Stored before the request so the processor listener can report success or error to
            // it.
            billing.purchaseListener = listener
            val processor = billing.processor
            if (processor != null) {
                val activity = activity
                val productId = productId
                if (processor.i() && !TextUtils.isEmpty(productId) && !TextUtils.isEmpty("inapp")) {
                    try {
                        val prefix = "inapp:$productId"
                        // Gives each attempt a unique payload, e.g. "inapp:pro_upgrade:" followed
                        // by a random UUID.
                        val payload = prefix + ":" + UUID.randomUUID().toString()
                        processor.m(payload)
                        val bundle = processor.b.y3(3, processor.c_3, productId, "inapp", payload)
                        if (bundle != null) {
                            val responseCode = bundle.getInt("RESPONSE_CODE")
                            // Only a zero response code carries a BUY_INTENT to launch.
                            if (responseCode == 0) {
                                val pendingIntent = bundle.getParcelable<PendingIntent>("BUY_INTENT")
                                if (activity != null && pendingIntent != null) {
                                    // The result comes back to the activity's onActivityResult
                                    // under request code 32459.
                                    activity.startIntentSenderForResult(pendingIntent.intentSender, 32459, Intent(), 0,
                                            0, 0)
                                } else {
                                    // Without an activity or a pending intent the flow cannot
                                    // start, so l() is called with 103.
                                    processor.l(103, null)
                                }
                            } else if (responseCode == 7) {
                                // Already owned: refresh the caches before reporting the purchase
                                val products = processor.e
                                products.j()
                                // The products cache is checked first, then subscriptions. Only
                                // when neither holds the id is j() called.
                                if (!products.b.containsKey(productId)) {
                                    val subscriptions = processor.f
                                    subscriptions.j()
                                    if (!subscriptions.b.containsKey(productId)) {
                                        processor.j()
                                    }
                                }
                                val details = processor.h(productId, processor.e)
                                if (!processor.f(details)) {
                                    Log.i("iabv3", "Invalid or tampered merchant id!")
                                    processor.l(104, null)
                                } else if (processor.g != null) {
                                    // Falls back to the subscription lookup when the product
                                    // lookup returned null.
                                    val purchased = details ?: processor.h(productId, processor.f)
                                    processor.g.c(productId, purchased)
                                }
                            } else {
                                processor.l(101, null)
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure here, including the remote call, is logged and then passed
                        // to l() together with the exception.
                        Log.e("iabv3", "Error in purchase", e)
                        processor.l(110, e)
                    }
                }
            }
        } else {
            // Unsupported billing reports -1 to the listener and releases immediately.
            listener?.onError(-1, Exception("Billing is not supported"))
            BillingManager.release(billing)
        }
    }
}
