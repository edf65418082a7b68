/*
 * Wraps an anjlab BillingProcessor: connect() first checks that the Play billing service can be
 * bound, then builds and initializes a processor and holds the caller's callback until
 * ProcessorListener.onBillingInitialized has rebuilt the owned-product list. Purchase and restore
 * results go through purchaseListener and connectListener, and each of these is cleared after it
 * fires once. ownedProducts is the shared state: the handler callbacks fill it under its own lock,
 * and isPurchased reads it. After a purchase or an error, release() drops every listener and the
 * processor, so connect() must run again before the processor can be used.
 */
package app.billing

import android.content.Context
import android.content.Intent
import android.util.Log
import android.os.RemoteException
import com.anjlab.android.iab.v3.TransactionDetails
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.PurchaseState
import com.anjlab.android.iab.v3.BillingProcessor.IBillingHandler as BillingHandler
import com.code.app.view.main.utils.AppAssetsManager

class BillingManager(private val context: Context) {
    /**
     * Read from the "license" asset only when it is still unset, so a value assigned before
     * connect() overrides the asset; it is passed to newBillingProcessor.
     */
    lateinit var iabLicense: String
    /**
     * Null until connect() builds it and null again after release(), so every reader checks it
     * first.
     */
    var processor: BillingProcessor? = null
    var purchaseListener: PurchaseListener? = null
    var connectListener: ConnectListener? = null
    /**
     * Kept as a field so InitAction can call onPurchaseHistoryRestored() on it directly after
     * loading purchases.
     */
    var processorListener: BillingHandler? = null
    private var onComplete: (() -> Unit)? = null
    /**
     * Product ids whose purchase state is PurchasedSuccessfully. It is rebuilt on init and restore
     * and appended on purchase, and release() does not clear it, so isPurchased still answers from
     * it once the processor is gone.
     */
    val ownedProducts = ArrayList<String>()
    var marker: BillingMarker? = null
    /** The name the Skins tab reads the processor under (the lock screen's names are in BillingManagerNames). */
    val billingProcessor: BillingProcessor? get() = processor

    fun connect(onComplete: () -> Unit) {
        // Every path (Skins, More, lock screen) gets the key from the same asset before connecting.
        if (!this::iabLicense.isInitialized) iabLicense = AppAssetsManager.getString("license")
        // The bind intent is resolved against the Play Store package; no matching service makes
        // isAvailable false, and onComplete then runs without a processor.
        val packageManager = context.packageManager
        val intent = Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending")
        val queryIntentServices = packageManager.queryIntentServices(intent, 0)
        val isAvailable = queryIntentServices != null && queryIntentServices.isNotEmpty()
        // If the processor already answers isInitialized() with true, it is kept rather than rebuilt, and
        // onComplete runs immediately.
        if (isAvailable && processor?.isInitialized() != true) {
            // Kept so that onBillingInitialized() can run it later. It is cleared after that single call.
            this.onComplete = onComplete
            this.processorListener = ProcessorListener()
            this.processor = BillingProcessor.newBillingProcessor(context, this.iabLicense, this.processorListener)
            // The stored onComplete runs from onBillingInitialized(); if onBillingError() fires
            // instead, release() clears it and it never runs.
            this.processor!!.initialize()
        } else {
            onComplete()
        }
    }

    /** The purchase flow's result (request code 32459) handed on by the activity that received it. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        processor?.handleActivityResult(requestCode, resultCode, data) == true

    /**
     * True if either the cached list or the processor's stored transaction says
     * PurchasedSuccessfully; with no processor only the cache counts, e.g. an id added by
     * onProductPurchased still returns true after release.
     */
    fun isPurchased(productId: String): Boolean {
        val processor = this.processor
        val purchaseState = processor?.getPurchaseTransactionDetails(productId)?.purchaseInfo?.purchaseData?.purchaseState
        return ownedProducts.contains(productId) || purchaseState == PurchaseState.PurchasedSuccessfully
    }

    companion object {
        fun isOneTimePurchaseSupported(billing: BillingManager): Boolean {
            val processor = billing.processor
            var supported = false
            // Returns false when there is no processor or when isInitialized() is false.
            if (processor != null && processor.isInitialized()) {
                val current = billing.processor
                if (current != null) {
                    val oneTimeSupported: Boolean = current.isOneTimePurchaseSupported()
                    if (oneTimeSupported) {
                        supported = true
                    }
                }
            }
            return supported
        }

        /**
         * Listeners and the pending callback are nulled before the processor is released, so no
         * later handler event reaches them; iabLicense survives, so a later connect() reuses it,
         * and a repeated call finds processor null and skips release().
         */
        fun release(billing: BillingManager) {
            billing.purchaseListener = null
            billing.connectListener = null
            billing.onComplete = null
            billing.processorListener = null
            val processor = billing.processor
            if (processor != null && processor.isInitialized()) {
                processor.release()
            }
            billing.processor = null
        }
    }

    inner class ProcessorListener: BillingHandler {
        // Refreshes the owned products and reports their count to the connect listener
        override fun onPurchaseHistoryRestored() {
            // Locking ownedProducts keeps this rebuild from interleaving with onProductPurchased
            // adding an id.
            synchronized(ownedProducts) {
                ownedProducts.clear()
                val current = processor
                if (current != null) {
                    // An id that the processor lists as owned is kept only if its stored
                    // transaction reports PurchasedSuccessfully.
                    ArrayList(current.listOwnedProducts()).forEach {
                        if (processor?.getPurchaseTransactionDetails(it)?.purchaseInfo?.purchaseData?.purchaseState == PurchaseState.PurchasedSuccessfully) {
                            ownedProducts.add(it)
                        } else {
                            ownedProducts.remove(it)
                        }
                    }
                }
            }
            // The count is read after the rebuild, and the listener is single-use.
            connectListener?.onConnected(ownedProducts.size)
            connectListener = null
        }

        // Refreshes the owned products and runs the pending completion callback
        override fun onBillingInitialized() {
            synchronized(ownedProducts) {
                ownedProducts.clear()
                val current = processor
                if (current != null) {
                    ArrayList(current.listOwnedProducts()).forEach {
                        if (processor?.getPurchaseTransactionDetails(it)?.purchaseInfo?.purchaseData?.purchaseState == PurchaseState.PurchasedSuccessfully) {
                            ownedProducts.add(it)
                        } else {
                            ownedProducts.remove(it)
                        }
                    }
                }
            }
            // Runs after the list is rebuilt, so isPurchased called inside it sees fresh data.
            onComplete?.invoke()
            onComplete = null
        }

        override fun onProductPurchased(productId: String, transactionDetails: TransactionDetails?) {
            synchronized(ownedProducts) {
                ownedProducts.add(productId)
            }
            purchaseListener?.onSuccess(productId)
            purchaseListener = null
            // The manager is released after every purchase, so the next action has to connect
            // again.
            release(this@BillingManager)
        }

        override fun onBillingError(errorCode: Int, error: Throwable?) {
            purchaseListener?.onError(errorCode, error)
            purchaseListener = null
            // On error the connect listener gets 0, not the -1 that InitAction reports when
            // support is missing.
            connectListener?.onConnected(0)
            connectListener = null
            release(this@BillingManager)
        }
    }

    interface ConnectListener {
        fun onConnected(productsCount: Int)
    }

    interface PurchaseListener {
        fun onSuccess(productId: String)
        fun onError(errorCode: Int, error: Throwable?)
    }
}
