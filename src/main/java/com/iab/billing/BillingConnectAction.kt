package com.iab.billing

/** The name the lock-screen player imports for the connect-then-restore action: the repo's [app.billing.ConnectAction]. */
typealias BillingConnectAction = app.billing.ConnectAction
