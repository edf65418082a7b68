package app.billing

import android.content.Context
import android.content.Intent
import android.util.Log
import android.os.RemoteException
import com.anjlab.android.iab.v3.TransactionDetails
import d.f.a.a.a.c as BillingProcessor
import d.f.a.a.a.d_2 as PurchaseState
import d.f.a.a.a.c.c_2 as BillingHandler

/**
 * Holds at most one processor at a time. Connect creates it, and release drops it after each
 * connect or purchase flow.
 */
class BillingManager(private val context: Context) {
    /**
     * Must be set before connect reaches the processor branch, or reading this lateinit property
     * throws UninitializedPropertyAccessException.
     */
    lateinit var iabLicense: String
    var processor: BillingProcessor? = null
    var purchaseListener: PurchaseListener? = null
    var connectListener: ConnectListener? = null
    var processorListener: BillingHandler? = null
    private var onComplete: (() -> Unit)? = null
    /**
     * Writes from the listener callbacks lock on this list, but isPurchased reads it without the
     * lock.
     */
    val ownedProducts = ArrayList<String>()
    var marker: BillingMarker? = null

    fun connect(onComplete: () -> Unit) {
        // Reading the static field loads the processor class
        val limitDate = BillingProcessor.k
        val packageManager = context.packageManager
        // Only builds a processor if some app resolves the Play billing bind intent. Otherwise
        // onComplete runs at once.
        val intent = Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending")
        val queryIntentServices = packageManager.queryIntentServices(intent, 0)
        val isAvailable = queryIntentServices != null && queryIntentServices.isNotEmpty()
        // If the processor already answers i() with true, it is kept rather than rebuilt, and
        // onComplete runs immediately.
        if (isAvailable && processor?.i() != true) {
            // Kept so that listener b() can run it later. It is cleared after that single call.
            this.onComplete = onComplete
            this.processorListener = ProcessorListener()
            this.processor = BillingProcessor(context, this.iabLicense, null, this.processorListener, false)
            this.processor!!.e()
        } else {
            onComplete()
        }
    }

    fun isPurchased(productId: String): Boolean {
        val processor = this.processor
        // A null anywhere in this chain leaves purchaseState null, so the answer then rests on
        // ownedProducts alone.
        val purchaseState = processor?.h(productId, processor?.e)?.j?.h?.j
        return ownedProducts.contains(productId) || purchaseState == PurchaseState.PurchasedSuccessfully
    }

    companion object {
        fun isOneTimePurchaseSupported(billing: BillingManager): Boolean {
            val processor = billing.processor
            var supported = false
            // Returns false when there is no processor or when i() is false.
            if (processor != null && processor.i()) {
                val current = billing.processor
                if (current != null) {
                    val oneTimeSupported: Boolean
                    if (!current.i()) {
                        Log.e("iabv3",
                                "Make sure BillingProcessor was initialized before calling isOneTimePurchaseSupported()")
                        oneTimeSupported = false
                    } else if (current.i) {
                        oneTimeSupported = true
                    } else {
                        try {
                            // The answer is cached in field i, so later calls skip the remote
                            // query. A RemoteException leaves the cached value unchanged.
                            current.i = current.b.H7(3, current.c_3, "inapp") == 0
                        } catch (e: RemoteException) {
                            e.printStackTrace()
                        }
                        oneTimeSupported = current.i
                    }
                    if (oneTimeSupported) {
                        supported = true
                    }
                }
            }
            return supported
        }

        fun release(billing: BillingManager) {
            // Listeners and the pending completion are cleared first. The processor reference
            // always ends null, even if unbinding throws.
            billing.purchaseListener = null
            billing.connectListener = null
            billing.onComplete = null
            billing.processorListener = null
            val processor = billing.processor
            if (processor != null && processor.i()) {
                val connection = processor.j
                if (connection != null) {
                    try {
                        processor.a_4.unbindService(connection)
                    } catch (e: Exception) {
                        Log.e("iabv3", "Error in release", e)
                    }
                    processor.b = null
                }
            }
            billing.processor = null
        }
    }

    inner class ProcessorListener: BillingHandler {
        // Refreshes the owned products and reports their count to the connect listener
        override fun a() {
            synchronized(ownedProducts) {
                ownedProducts.clear()
                val current = processor
                if (current != null) {
                    // Iterates over a copy of the keys rather than the live map's key set.
                    ArrayList(current.e.b.keys).forEach {
                        if (processor?.g(it)?.j?.h?.j == PurchaseState.PurchasedSuccessfully) {
                            ownedProducts.add(it)
                        } else {
                            ownedProducts.remove(it)
                        }
                    }
                }
            }
            // Called outside the lock. Nulling it right after makes this a one-shot notification.
            connectListener?.onConnected(ownedProducts.size)
            connectListener = null
        }

        // Refreshes the owned products and runs the pending completion callback
        override fun b() {
            synchronized(ownedProducts) {
                ownedProducts.clear()
                val current = processor
                if (current != null) {
                    ArrayList(current.e.b.keys).forEach {
                        if (processor?.g(it)?.j?.h?.j == PurchaseState.PurchasedSuccessfully) {
                            ownedProducts.add(it)
                        } else {
                            ownedProducts.remove(it)
                        }
                    }
                }
            }
            onComplete?.invoke()
            onComplete = null
        }

        /**
         * A success records the product, tells the purchase listener once and releases everything,
         * so another purchase needs a new connect.
         */
        override fun c(productId: String, transactionDetails: TransactionDetails?) {
            synchronized(ownedProducts) {
                ownedProducts.add(productId)
            }
            purchaseListener?.onSuccess(productId)
            purchaseListener = null
            release(this@BillingManager)
        }

        override fun d(errorCode: Int, error: Throwable?) {
            purchaseListener?.onError(errorCode, error)
            purchaseListener = null
            // On error, a waiting connect listener is given a count of 0 before the release.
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
