/*
 * Each get call builds a new BillingManager from the Application that applicationProvider returns
 * at that moment; no instance is kept here.
 */
package com.code.app.billing;

import android.app.Application;

import app.billing.BillingManager;

import javax.inject.Provider;

/** Makes the app's BillingManager for the application. */
public final class BillingManagerFactory implements Provider<BillingManager> {

    public final Provider<Application> applicationProvider;

    public BillingManagerFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public BillingManager get() {
        return new BillingManager(applicationProvider.get());
    }
}
