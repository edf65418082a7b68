/*
 * Connect listener that runs the action's onComplete for any product count, then releases the
 * manager.
 */
package app.billing

class ConnectCallback(
        private val action: ConnectAction
): BillingManager.ConnectListener {
    override fun onConnected(productsCount: Int) {
        action.onComplete?.invoke()
        BillingManager.release(action.billing)
    }
}
