/*
 * Makes a new PromotionDialogHelper on each get(): an AdSettings from the first provider goes to
 * its constructor, and a SharedPreferences from the second goes into its preferences field.
 */
package app.promotion;

import android.content.SharedPreferences;

import app.ads.AdSettings;

import javax.inject.Provider;

public final class PromotionDialogHelperFactory implements Provider {

  public final Provider<AdSettings> adSettingsProvider;
  public final Provider<SharedPreferences> prefsProvider;

  public PromotionDialogHelperFactory(Provider<AdSettings> adSettingsProvider, Provider<SharedPreferences> prefsProvider) {
    this.adSettingsProvider = adSettingsProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public Object get() {
    AdSettings adSettings = adSettingsProvider.get();
    PromotionDialogHelper promotionDialogHelper = new PromotionDialogHelper(adSettings);
    // This is assigned only after construction, so the constructor cannot see the preferences from
    // prefsProvider.
    promotionDialogHelper.preferences = prefsProvider.get();
    return promotionDialogHelper;
  }
}
