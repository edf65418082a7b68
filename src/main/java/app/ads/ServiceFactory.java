package app.ads;

import app.billing.BillingManager;

import javax.inject.Provider;

public final class ServiceFactory implements Provider {

  public final Provider<BillingManager> stateProvider;

  public ServiceFactory(Provider<BillingManager> stateProvider) {
    this.stateProvider = stateProvider;
  }

  @Override
  public Object get() {
    BillingManager state = stateProvider.get();
    AdRemovalSettings adRemovalSettings = new AdRemovalSettings(state);
    return adRemovalSettings;
  }
}
