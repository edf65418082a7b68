/*
 * Builds a BannerAdManager on the asset store and returns it typed as AdManager. get() resolves
 * only the asset store right away. The other seven providers are wrapped in lazy holders and
 * stored in the manager's fields, so no throttle, holder, dispatcher, shower or AdSettings is
 * created until the manager first reads that field. Each get() call builds a new manager with its
 * own set of lazy wrappers.
 */
package app.ads;

import ads.flow.AdDispatcher;
import ads.flow.AdShower;
import ads.flow.SettingsHolder;
import ads.flow.ShowThrottle;
import app.assets.AssetStore;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class BannerAdManagerFactory implements Provider {
  public final Provider<AssetStore> assetStoreProvider;

  public final Provider<ShowThrottle> interstitialProvider;

  public final Provider<SettingsHolder> rewardedProvider;

  public final Provider<AdDispatcher> bannerProvider;

  public final Provider<AdShower> nativeAdProvider;

  public final Provider<AdShower> nativeAdExitProvider;

  public final Provider<AdShower> nativeAdBannerProvider;

  public final Provider<AdSettings> adSettingsProvider;


  public BannerAdManagerFactory(Provider<AssetStore> assetStoreProvider, Provider<ShowThrottle> interstitialProvider, Provider<SettingsHolder> rewardedProvider, Provider<AdDispatcher> bannerProvider, Provider<AdShower> nativeAdProvider, Provider<AdShower> nativeAdExitProvider, Provider<AdShower> nativeAdBannerProvider, Provider<AdSettings> adSettingsProvider) {
    this.assetStoreProvider = assetStoreProvider;
    this.interstitialProvider = interstitialProvider;
    this.rewardedProvider = rewardedProvider;
    this.bannerProvider = bannerProvider;
    this.nativeAdProvider = nativeAdProvider;
    this.nativeAdExitProvider = nativeAdExitProvider;
    this.nativeAdBannerProvider = nativeAdBannerProvider;
    this.adSettingsProvider = adSettingsProvider;
  }

  @Override
  public Object get() {
    // The asset store is the only dependency resolved eagerly, because the BannerAdManager
    // constructor takes it directly.
    AssetStore assets = assetStoreProvider.get();
    AdManager adManager = new BannerAdManager(assets);
    // Each lazy wrapper caches its first result, so repeated reads through one field give the same
    // instance.
    adManager.interstitial = DoubleCheck.lazy(interstitialProvider);
    adManager.rewarded = DoubleCheck.lazy(rewardedProvider);
    adManager.banner = DoubleCheck.lazy(bannerProvider);
    // These three fields share the AdShower type; keep each one tied to its own provider, because
    // the compiler cannot catch a swap.
    adManager.nativeAd = DoubleCheck.lazy(nativeAdProvider);
    adManager.nativeAdExit = DoubleCheck.lazy(nativeAdExitProvider);
    adManager.nativeAdBanner = DoubleCheck.lazy(nativeAdBannerProvider);
    // adSettings is lazy as well, so the manager does not touch AdSettings until it first reads
    // this field.
    adManager.adSettings = DoubleCheck.lazy(adSettingsProvider);
    // The raw Provider interface makes get() return Object, so the manager's static type is lost
    // at this point.
    return adManager;
  }
}
