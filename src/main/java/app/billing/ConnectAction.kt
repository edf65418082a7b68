/*
 * Runnable that connects, then restores owned purchases via InitAction, reporting through
 * ConnectCallback.
 */
package app.billing

class ConnectAction(
        val billing: BillingManager,
        val onComplete: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        val callback = ConnectCallback(this)
        billing.connect(InitAction(billing, callback))
    }
}
