package com.code.app.view.main.lockscreen

import app.billing.BillingManager
import app.billing.BillingMarker

// The names under which the lock screen hands the licence key and the products marker to the
// billing manager before it connects.
var BillingManager.license: String
    get() = iabLicense
    set(value) { iabLicense = value }

var BillingManager.productsProvider: BillingMarker?
    get() = marker
    set(value) { marker = value }
