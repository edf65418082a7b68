/*
 * Builds an AdRemovalSettings around the BillingManager that billingManagerProvider returns,
 * resolving that provider again and making a new settings object on each get() call.
 */
package app.ads;

import app.billing.BillingManager;

import javax.inject.Provider;

public final class AdRemovalSettingsFactory implements Provider {

  public final Provider<BillingManager> billingManagerProvider;

  public AdRemovalSettingsFactory(Provider<BillingManager> billingManagerProvider) {
    this.billingManagerProvider = billingManagerProvider;
  }

  @Override
  public Object get() {
    BillingManager billingManager = billingManagerProvider.get();
    return new AdRemovalSettings(billingManager);
  }
}
