package app.billing

class InitAction(
        private val billing: BillingManager,
        private val listener: BillingManager.ConnectListener?
) : () -> Unit {
    override fun invoke() {
        if (BillingManager.isOneTimePurchaseSupported(billing)) {
            billing.connectListener = listener
            if (billing.processor?.loadOwnedPurchasesFromGoogle() == true) {
                billing.processorListener?.onPurchaseHistoryRestored()
            } else {
                // -1 is reported when billing is unsupported or loadOwnedPurchasesFromGoogle() is not true, in place of a
                // product count.
                listener?.onConnected(-1)
            }
        } else {
            listener?.onConnected(-1)
        }
        // onPurchaseHistoryRestored() has already run synchronously here. If ConnectCallback already released, this second
        // release only nulls fields again.
        BillingManager.release(billing)
    }
}
