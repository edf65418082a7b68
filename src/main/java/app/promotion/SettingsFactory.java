package app.promotion;

import android.content.SharedPreferences;

import app.ads2.AdSettings;

import javax.inject.Provider;

public final class SettingsFactory implements Provider {

  public final Provider<AdSettings> sourceProvider;
  public final Provider<SharedPreferences> prefsProvider;

  public SettingsFactory(Provider<AdSettings> sourceProvider, Provider<SharedPreferences> prefsProvider) {
    this.sourceProvider = sourceProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public Object get() {
    AdSettings adSettings = sourceProvider.get();
    PromotionDialogHelper promotionDialogHelper = new PromotionDialogHelper(adSettings);
    promotionDialogHelper.preferences = prefsProvider.get();
    return promotionDialogHelper;
  }
}
