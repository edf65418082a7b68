package app.ads;

import ads.flow.AdDispatcher;
import ads.flow.AdShower;
import ads.flow.SettingsHolder;
import ads.flow.ShowThrottle;
import app.assets.AssetStore;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class PlayerViewModelFactory implements Provider {
  public final Provider<AssetStore> contextProvider;

  public final Provider<ShowThrottle> configProvider;

  public final Provider<SettingsHolder> storeProvider;

  public final Provider<AdDispatcher> queueProvider;

  public final Provider<AdShower> playerProvider;

  public final Provider<AdShower> repeatProvider;

  public final Provider<AdShower> shuffleProvider;

  public final Provider<AdSettings> dataSourceProvider;


  public PlayerViewModelFactory(Provider<AssetStore> contextProvider, Provider<ShowThrottle> configProvider, Provider<SettingsHolder> storeProvider, Provider<AdDispatcher> queueProvider, Provider<AdShower> playerProvider, Provider<AdShower> repeatProvider, Provider<AdShower> shuffleProvider, Provider<AdSettings> dataSourceProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.storeProvider = storeProvider;
    this.queueProvider = queueProvider;
    this.playerProvider = playerProvider;
    this.repeatProvider = repeatProvider;
    this.shuffleProvider = shuffleProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public Object get() {
    AssetStore context = contextProvider.get();
    AdManager adManager = new BannerAdManager(context);
    // Each lazy wrapper caches its first result, so repeated reads through one field give the same
    // instance.
    adManager.interstitial = DoubleCheck.lazy(configProvider);
    adManager.rewarded = DoubleCheck.lazy(storeProvider);
    adManager.banner = DoubleCheck.lazy(queueProvider);
    // These three fields share the AdShower type; keep each one tied to its own provider, because
    // the compiler cannot catch a swap.
    adManager.nativeAd = DoubleCheck.lazy(playerProvider);
    adManager.nativeAdExit = DoubleCheck.lazy(repeatProvider);
    adManager.nativeAdBanner = DoubleCheck.lazy(shuffleProvider);
    adManager.adSettings = DoubleCheck.lazy(dataSourceProvider);
    return adManager;
  }
}
