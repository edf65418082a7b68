package com.iab.billing

/**
 * The billing connect step the lock screen starts: the repo's ConnectAction.
 */
typealias BillingConnectAction = app.billing.ConnectAction
