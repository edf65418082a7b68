/*
 * Wires the app's object graph by hand in the shape of a Dagger component. The constructor builds
 * one provider per dependency and feeds each one the providers it needs; most are wrapped so they
 * build one shared instance on first use. Injection runs top-down: inject(MainApplication)
 * installs a class-keyed activity injector map, and that map hands out a factory for each
 * activity. MainActivitySubcomponent then exposes a fragment map whose subcomponents fill fragment
 * fields from the same shared providers. The constructor must finish before any inject or getter
 * call, because every provider field is null until it runs.
 */
package app.di;

import android.app.Application;
import android.content.SharedPreferences;

import com.code.app.MainApplication;
import app.ads.AdRemovalSettings;
import app.ads.BannerAdManager;
import app.ads.BannerAdManagerFactory;
import app.ads.AdRemovalSettingsFactory;
import app.ads.AdManager;
import app.ads.AdSettings;
import app.billing.BillingManager;
import com.code.app.billing.BillingManagerFactory;
import app.config.api.ConfigApi;
import app.config.datastore.ConfigStoreFactory;
import app.config.datastore.ConfigStore;
import app.config.interactor.ConnectivityUseCase;
import app.config.local.ConfigLoader;
import app.config.local.ConfigLoaderFactory;
import app.config.repository.ConfigRepositoryImpl;
import app.config.repository.ConfigRepositoryFactory;
import app.di.excludedapps.ExcludedAppsViewModelFactory;
import app.di.handler.MainPostExecutionThread;
import app.di.handler.MainPostExecutionThreadFactory;
import app.di.handler.PostExecutionThread;
import app.di.more.MoreMenuItems;
import app.di.more.MoreMenuViewModelFactory;
import app.di.more.apps.MoreAppListViewModelFactory;
import app.di.repository.LockScreenViewModel;
import app.di.repository.LockScreenViewModelFactory;
import app.di.singleton.ProductCatalog;
import app.di.singleton.ProductCatalogFactory;
import app.di.skins.TabSkinsViewModelFactory;
import app.di.assets.AppAssetsManagerFactory;
import app.di.module.AdDispatcherFactory;
import app.di.module.AdManagerFactory;
import app.di.module.AdSettingsFactory;
import app.di.module.AdsModule;
import app.di.module.AppModule;
import app.di.module.ConfigApiFactory;
import app.di.module.NativeAdBannerShowerFactory;
import app.di.module.NativeAdExitShowerFactory;
import app.di.module.NativeAdShowerFactory;
import app.di.module.OkHttpClientFactory;
import app.di.module.PostExecutionThreadFactory;
import app.di.module.RetrofitFactory;
import app.di.module.SchedulerFactory;
import app.di.module.SchedulerModule;
import app.di.module.SettingsHolderFactory;
import app.di.module.SharedPreferencesFactory;
import app.di.module.ShowThrottleFactory;
import app.promotion.PromotionDialogHelper;
import app.promotion.PromotionDialogHelperFactory;
import com.code.app.view.main.MainActivity;
import com.code.app.view.main.lockscreen.LockScreenPlayerActivity;
import com.code.app.view.main.setup.TabSetupFragment;
import com.code.app.view.main.setup.excludedapps.ExcludedAppsViewModel;
import com.code.app.view.main.skins.TabSkinsFragment;
import com.code.app.view.main.skins.TabSkinsViewModel;
import com.code.app.view.main.utils.AppAssetsManager;
import com.code.app.view.more.MoreMenuViewModel;
import com.code.app.view.more.MoreTabFragment;
import com.code.app.view.more.apps.MoreAppListViewModel;
import app.viewmodel.ViewModelFactory;
import com.code.app.viewmodel.ViewModelFactoryProvider;
import ads.flow.AdDispatcher;
import ads.flow.AdShower;
import ads.flow.SettingsHolder;
import ads.flow.ShowThrottle;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DaggerCollections;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import androidx.lifecycle.ViewModel;

import io.reactivex.rxjava3.core.Scheduler;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import javax.inject.Provider;

/**
 * Dependency injection component that builds the application's providers and injects
 * the application, its activities and their fragments.
 */
public final class DaggerAppComponent implements AppComponent {

    /**
     * The application passed in at build time. MoreTabFragmentSubcomponent reads it directly
     * instead of going through applicationProvider.
     */
    public final Application application;
    /**
     * Values for the activity injector map. Each get() on these returns a new injector factory
     * bound to this component, and they are left unwrapped, so every lookup gets a fresh factory.
     */
    public Provider<Object> mainActivityInjectorProvider;
    public Provider<Object> lockScreenPlayerInjectorProvider;
    public Provider applicationProvider;
    public Provider<SharedPreferences> sharedPreferencesProvider;
    public Provider<AppAssetsManager> appAssetsManagerProvider;
    public Provider<BillingManager> billingManagerProvider;
    public Provider<AdRemovalSettings> adRemovalSettingsProvider;
    public Provider<AdSettings> adSettingsProvider;
    public Provider<ShowThrottle> showThrottleProvider;
    public Provider<SettingsHolder> settingsHolderProvider;
    public Provider<AdDispatcher> adDispatcherProvider;
    public Provider<AdShower> nativeAdShowerProvider;
    public Provider<AdShower> nativeAdExitShowerProvider;
    public Provider<AdShower> nativeAdBannerShowerProvider;
    public Provider<BannerAdManager> bannerAdManagerProvider;
    public Provider<AdManager> adManagerProvider;
    public Provider<OkHttpClient> okHttpClientProvider;
    public Provider<Retrofit> retrofitProvider;
    public Provider<ConfigApi> configApiProvider;
    public Provider<ConfigStore> configStoreProvider;
    public Provider<ConfigRepositoryImpl> configRepositoryProvider;
    public Provider<Scheduler> schedulerProvider;
    public Provider<MainPostExecutionThread> mainPostExecutionThreadProvider;
    public Provider<PostExecutionThread> postExecutionThreadProvider;
    public Provider<ConnectivityUseCase> connectivityUseCaseProvider;
    public Provider<ConfigLoader> configLoaderProvider;
    public Provider<ProductCatalog> productCatalogProvider;



    /**
     * Fields are assigned in dependency order. Each factory receives the provider fields as they
     * stand when it is created, so moving a line above a provider it uses would hand that factory
     * null.
     */
    public DaggerAppComponent(SchedulerModule schedulerModule, AdsModule adsModule, AppModule appModule,
                  Application application, MainActivityInjectorProvider injectorProvider) {

        this.application = application;

        // These two providers only keep a reference to this component. The factories they make are
        // created when the activity map is queried, which happens after construction.
        this.mainActivityInjectorProvider = new MainActivityInjectorProvider(this);

        this.lockScreenPlayerInjectorProvider = new LockScreenPlayerInjectorProvider(this);

        // Checked before InstanceFactory.create, so a null application fails here with this
        // message; the two injector providers above never read it.
        Objects.requireNonNull(application, "instance cannot be null");

        this.applicationProvider = InstanceFactory.create(application);

        // The wrapping on the next line makes every reader share one SharedPreferences, including
        // inject(MainApplication), PromotionDialogHelperFactory and MessagingSettings.Factory.
        Provider<SharedPreferences> preferencesFactory = new SharedPreferencesFactory(appModule, applicationProvider);

        this.sharedPreferencesProvider = doubleCheck(preferencesFactory);

        // Holder.INSTANCE factories receive nothing from this component, so they can be built in
        // any order; doubleCheck still caches one instance per component.
        this.appAssetsManagerProvider = doubleCheck(AppAssetsManagerFactory.Holder.INSTANCE);

        // Billing is built before the ad providers because AdRemovalSettingsFactory is handed this
        // provider on the next line.
        this.billingManagerProvider = doubleCheck(new BillingManagerFactory(applicationProvider));

        // AdRemovalSettings receives the billing provider, and AdSettings receives this one, which
        // links BillingManager to every ad provider built below.
        this.adRemovalSettingsProvider = doubleCheck(new AdRemovalSettingsFactory(billingManagerProvider));

        // adSettingsProvider is wrapped, so the six factories below all receive the same AdSettings
        // instance.
        this.adSettingsProvider = doubleCheck(new AdSettingsFactory(adsModule, adRemovalSettingsProvider));

        this.showThrottleProvider = doubleCheck(new ShowThrottleFactory(adsModule, adSettingsProvider));

        this.settingsHolderProvider = doubleCheck(new SettingsHolderFactory(adsModule, adSettingsProvider));

        this.adDispatcherProvider = doubleCheck(new AdDispatcherFactory(adsModule, adSettingsProvider));

        this.nativeAdShowerProvider = doubleCheck(new NativeAdShowerFactory(adsModule, adSettingsProvider));

        this.nativeAdExitShowerProvider = doubleCheck(new NativeAdExitShowerFactory(adsModule, adSettingsProvider));

        this.nativeAdBannerShowerProvider = doubleCheck(new NativeAdBannerShowerFactory(adsModule, adSettingsProvider));

        // The banner manager receives eight providers: the asset manager, the throttle, the
        // settings holder, the dispatcher, the three showers and AdSettings. All of them are
        // wrapped, so it sees the same instances as the activities' lazy fields.
        this.bannerAdManagerProvider = doubleCheck(new BannerAdManagerFactory((Provider) appAssetsManagerProvider, showThrottleProvider, settingsHolderProvider, adDispatcherProvider, nativeAdShowerProvider,
                nativeAdExitShowerProvider, nativeAdBannerShowerProvider, adSettingsProvider));

        // AdManager ends the ad chain. It receives the banner manager provider, which was given
        // the providers above, back through AdSettings and AdRemovalSettings to billing.
        this.adManagerProvider = doubleCheck(new AdManagerFactory(adsModule, bannerAdManagerProvider));

        // Network chain for remote config: the client, then Retrofit, then ConfigApi, then
        // ConfigStore and the repository. Each step is handed the previous provider and is cached
        // once.
        this.okHttpClientProvider = doubleCheck(new OkHttpClientFactory(appModule, applicationProvider));

        this.retrofitProvider = doubleCheck(new RetrofitFactory(appModule, okHttpClientProvider));

        this.configApiProvider = doubleCheck(new ConfigApiFactory(appModule, retrofitProvider));

        this.configStoreProvider = doubleCheck(new ConfigStoreFactory(applicationProvider, configApiProvider));

        this.configRepositoryProvider = doubleCheck(new ConfigRepositoryFactory(configStoreProvider));

        // This provider depends only on the scheduler module, not on the application.
        this.schedulerProvider = doubleCheck(new SchedulerFactory(schedulerModule));

        this.mainPostExecutionThreadProvider = doubleCheck(MainPostExecutionThreadFactory.Holder.INSTANCE);

        // Must follow mainPostExecutionThreadProvider, because PostExecutionThreadFactory receives
        // it.
        this.postExecutionThreadProvider = doubleCheck(new PostExecutionThreadFactory(schedulerModule, mainPostExecutionThreadProvider));

        // Unlike its neighbours, this provider is not passed through doubleCheck. Any caching
        // depends on the factory itself, and ConfigLoaderFactory receives it as is.
        this.connectivityUseCaseProvider = new app.config.interactor.ConnectivityUseCaseFactory(applicationProvider,
                schedulerProvider, postExecutionThreadProvider, (Provider) configRepositoryProvider);

        // The loader is cached, so MainActivity's lazy field, MoreTabFragment's direct get() and
        // configInfoProvider() callers all share one ConfigLoader.
        this.configLoaderProvider = doubleCheck(new ConfigLoaderFactory(applicationProvider, connectivityUseCaseProvider));

        // The shared catalog behind both activities' lazy iabProductsProvider fields.
        this.productCatalogProvider = doubleCheck(ProductCatalogFactory.Holder.INSTANCE);

    }

    /** A map provider over the given view-model providers. */
    private static MapProviderFactory<Class<? extends ViewModel>, ViewModel> mapProviderFactory(
            Map<Class<? extends ViewModel>, Provider<ViewModel>> providers) {

        // The builder is sized to the entry count. Entries are copied in iteration order, which is
        // insertion order for the LinkedHashMaps passed in here; an empty map yields a factory for
        // an empty map.
        MapProviderFactory.Builder<Class<? extends ViewModel>, ViewModel> builder =
                MapProviderFactory.builder(providers.size());
        for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : providers.entrySet()) {
            builder.put(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /** Wraps a provider so that it caches its first instance, unless it already does. */
    private static <T> Provider<T> doubleCheck(Provider<T> provider) {

        // Example: a provider already wrapped in DoubleCheck comes back unchanged, so its cached
        // instance is kept and not hidden behind a second cache. Anything else gets a new
        // DoubleCheck.
        return provider instanceof DoubleCheck ? provider : DoubleCheck.provider(provider);
    }

    @Override
    public void inject(MainApplication mainApplication) {

        // Installs a freshly built activity injector map. The two fields after it force the
        // preferences and the asset manager to be created now, at application injection, rather
        // than on first use.
        DaggerApplication_MembersInjector.injectAndroidInjector(mainApplication, activityInjectorMap());

        mainApplication.preferences = sharedPreferencesProvider.get();

        mainApplication.adAssets = appAssetsManagerProvider.get();
    }

    /**
     * adManagerProvider is wrapped by doubleCheck, so every caller gets the same AdManager.
     */
    public AdManager getAdManager() {

        return adManagerProvider.get();
    }

    @Override
    public AdManager adManager() {

        // Interface method. It delegates so that both names return the one cached AdManager.
        return getAdManager();
    }

    /** The remote config's loader, made on the first call. */
    public Provider<ConfigLoader> configInfoProvider() {

        // Returns the cached provider itself, not a value, so repeated get() calls yield the same
        // ConfigLoader.
        return configLoaderProvider;
    }

    /** The push-messaging setting, kept in the default preferences. */
    public Provider<MessagingSettings> messagingSettingsProvider() {

        // A new factory object is returned on each call and is not wrapped by doubleCheck. Whether
        // its get() reuses an instance depends on MessagingSettings.Factory; only the preferences
        // provider is shared.
        return new MessagingSettings.Factory(sharedPreferencesProvider);
    }

    public final DispatchingAndroidInjector<Object> activityInjectorMap() {

        // Expected size 2 matches the two puts below. Keys are exact activity classes, so a
        // subclass of either activity does not match a key.
        Map map = DaggerCollections.newLinkedHashMapWithExpectedSize(2);

        map.put(MainActivity.class,

                mainActivityInjectorProvider);

        map.put(LockScreenPlayerActivity.class,

                lockScreenPlayerInjectorProvider);

        // With two entries the map is never empty here, so the unmodifiable branch is the one
        // taken.
        Map classKeyedInjectors = map.isEmpty()
                ? Collections.emptyMap()
                : Collections.unmodifiableMap(map);

        // No string-keyed injectors, so every lookup goes through the class-keyed map.
        Map stringKeyedInjectors = Collections.emptyMap();

        // Each call builds a new dispatcher over the same injector providers, so MainApplication
        // and each LockScreenPlayerActivity get separate instances.
        return DispatchingAndroidInjector_Factory.newInstance(classKeyedInjectors, stringKeyedInjectors);
    }


    /**
     * Created on each lookup by LockScreenPlayerInjectorProvider. It holds no state of its own.
     */
    public final class LockScreenPlayerInjectorFactory implements AndroidInjector.Factory {

        public LockScreenPlayerInjectorFactory(MainActivityInjectorProvider injectorProvider) {

        }

        @Override
        public AndroidInjector create(Object instance) {

            // The cast throws ClassCastException for anything other than a
            // LockScreenPlayerActivity. Each activity instance gets a new subcomponent.
            LockScreenPlayerActivity lockScreenPlayerActivity =
                    (LockScreenPlayerActivity) instance;

            return new LockScreenPlayerSubcomponent(
                    lockScreenPlayerActivity, null);
        }
    }

    /**
     * Per-activity injector. It builds its own view model map on construction and fills the
     * activity's fields from the outer component's shared providers.
     */
    public final class LockScreenPlayerSubcomponent implements AndroidInjector {

        public Provider<Map<Class<? extends ViewModel>,

                Provider<ViewModel>>> viewModelProviders;

        public Provider<ViewModelFactory> viewModelFactory;

        public LockScreenPlayerSubcomponent(

                LockScreenPlayerActivity lockScreenPlayerActivity, MainActivityInjectorProvider injectorProvider) {

            // Only LockScreenViewModel is registered, so the map behind this activity's view model
            // factory holds just that one class.
            LinkedHashMap map = DaggerCollections.newLinkedHashMapWithExpectedSize(1);

            map.put(LockScreenViewModel.class,

                    LockScreenViewModelFactory.Holder.INSTANCE);

            MapProviderFactory viewModelMapFactory = mapProviderFactory(map);

            // Both fields share one map factory. viewModelFactory is not cached, so each get() on
            // it calls ViewModelFactoryProvider again.
            this.viewModelProviders = viewModelMapFactory;

            this.viewModelFactory = new ViewModelFactoryProvider(viewModelMapFactory);

        }

        @Override
        public void inject(Object instance) {

            LockScreenPlayerActivity lockScreenPlayerActivity =
                    (LockScreenPlayerActivity) instance;

            // Gives the activity its own dispatcher over the same two activity entries that
            // MainApplication receives.
            lockScreenPlayerActivity.activityInjector = activityInjectorMap();

            // These fields receive DoubleCheck.lazy(provider), not provider.get().
            // MoreTabFragmentSubcomponent resolves some values with get() instead.
            lockScreenPlayerActivity.viewModelFactory = DoubleCheck.lazy(viewModelFactory);

            // Each Lazy defers the first get() until the activity reads the field. For providers
            // wrapped in doubleCheck, the value is still the component-wide instance.
            lockScreenPlayerActivity.iabProductsProvider = DoubleCheck.lazy((Provider) productCatalogProvider);

            lockScreenPlayerActivity.iabManager = DoubleCheck.lazy(billingManagerProvider);

            lockScreenPlayerActivity.assets = DoubleCheck.lazy((Provider) appAssetsManagerProvider);

            lockScreenPlayerActivity.adSettings = DoubleCheck.lazy(adSettingsProvider);

            lockScreenPlayerActivity.adManager = DoubleCheck.lazy(adManagerProvider);
        }
    }

    /**
     * MainActivity's counterpart to LockScreenPlayerInjectorFactory, made afresh by
     * MainActivityInjectorProvider on each lookup.
     */
    public final class MainActivityInjectorFactory implements AndroidInjector.Factory {

        public MainActivityInjectorFactory(MainActivityInjectorProvider injectorProvider) {

        }

        @Override
        public AndroidInjector create(Object instance) {

            // The cast fails for any other type. Each MainActivity instance gets its own
            // subcomponent and therefore its own view model map.
            MainActivity mainActivity = (MainActivity) instance;

            return new MainActivitySubcomponent(mainActivity,
                    null);
        }
    }

    /**
     * Per-MainActivity scope. It holds the fragment injector providers and the view model map that
     * its fragment subcomponents read through the enclosing instance.
     */
    public final class MainActivitySubcomponent implements AndroidInjector {

        public Provider<PromotionDialogHelper> promotionDialogHelperProvider;

        public Provider<Object> moreTabFragmentInjectorProvider;

        public Provider<Object> tabSkinsFragmentInjectorProvider;

        public Provider<Object> tabSetupFragmentInjectorProvider;

        public Provider<ExcludedAppsViewModel> excludedAppsViewModelProvider;

        public Provider<TabSkinsViewModel> tabSkinsViewModelProvider;

        public Provider<Map<Class<? extends ViewModel>,

                Provider<ViewModel>>> viewModelProviders;

        public Provider<ViewModelFactory> viewModelFactory;



        public MainActivitySubcomponent(
                MainActivity mainActivity, MainActivityInjectorProvider activityInjectorProvider) {

            // Fragment injector providers take this subcomponent, so fragment subcomponents can
            // reach its viewModelFactory and fragmentInjectorMap. They must exist before
            // fragmentInjectorMap runs in inject.
            this.moreTabFragmentInjectorProvider = new MoreTabFragmentInjectorProvider(this);

            this.tabSetupFragmentInjectorProvider = new TabSetupFragmentInjectorProvider(this);

            this.tabSkinsFragmentInjectorProvider = new TabSkinsFragmentInjectorProvider(this);

            // These two view model factories receive component-wide providers but are not wrapped
            // in doubleCheck here.
            this.excludedAppsViewModelProvider = new ExcludedAppsViewModelFactory(applicationProvider);

            this.tabSkinsViewModelProvider = new TabSkinsViewModelFactory(applicationProvider, billingManagerProvider);

            // Four entries in insertion order: two singleton factories first, then the two
            // factories built above. Each class is a distinct key.
            LinkedHashMap map = DaggerCollections.newLinkedHashMapWithExpectedSize(4);

            map.put(MoreMenuViewModel.class,
                    MoreMenuViewModelFactory.Holder.INSTANCE);

            map.put(MoreAppListViewModel.class,
                    MoreAppListViewModelFactory.Holder.INSTANCE);

            // Map values must be non-null. Both fields were assigned just above, so these checks
            // pass.
            Objects.requireNonNull(excludedAppsViewModelProvider, "provider");

            map.put(ExcludedAppsViewModel.class,
                    excludedAppsViewModelProvider);

            Objects.requireNonNull(tabSkinsViewModelProvider, "provider");

            map.put(TabSkinsViewModel.class,
                    tabSkinsViewModelProvider);

            MapProviderFactory viewModelMapFactory = mapProviderFactory(map);

            this.viewModelProviders = viewModelMapFactory;

            this.viewModelFactory = new ViewModelFactoryProvider(viewModelMapFactory);

            // This provider is assigned last and is not part of the view model map. Only inject() reads
            // it, and doubleCheck does not wrap it.
            this.promotionDialogHelperProvider = new PromotionDialogHelperFactory(adSettingsProvider, sharedPreferencesProvider);

        }

        @Override
        public void inject(Object instance) {

            MainActivity mainActivity = (MainActivity) instance;

            // A new fragment dispatcher with five entries, built at each injection.
            mainActivity.fragmentInjector = fragmentInjectorMap();

            mainActivity.viewModelFactory = DoubleCheck.lazy(viewModelFactory);

            // None of these providers is asked for a value until MainActivity reads the field, so
            // config loading and billing are not started at injection time.
            mainActivity.appConfigManager = DoubleCheck.lazy(configLoaderProvider);

            mainActivity.preferencesProvider = DoubleCheck.lazy(sharedPreferencesProvider);

            // promotionDialogHelperProvider is unwrapped, but DoubleCheck.lazy still caches the
            // helper for this MainActivity once the field is first read.
            mainActivity.promotionManager = DoubleCheck.lazy(promotionDialogHelperProvider);

            mainActivity.iabProductsProvider = DoubleCheck.lazy(productCatalogProvider);

            mainActivity.iabManager = DoubleCheck.lazy(billingManagerProvider);

            mainActivity.adSettings = DoubleCheck.lazy(adSettingsProvider);

            mainActivity.assets = DoubleCheck.lazy(appAssetsManagerProvider);

            mainActivity.adManager = DoubleCheck.lazy(adManagerProvider);
        }

        /**
         * Fragment lookups share this map with the two activity entries. Expected size 5 matches
         * the five puts.
         */
        public final DispatchingAndroidInjector<Object> fragmentInjectorMap() {

            Map map = DaggerCollections.newLinkedHashMapWithExpectedSize(5);

            map.put(MainActivity.class,

                    mainActivityInjectorProvider);

            map.put(LockScreenPlayerActivity.class,

                    lockScreenPlayerInjectorProvider);

            map.put(MoreTabFragment.class,
                    moreTabFragmentInjectorProvider);

            map.put(TabSetupFragment.class,
                    tabSetupFragmentInjectorProvider);

            map.put(TabSkinsFragment.class,
                    tabSkinsFragmentInjectorProvider);

            // Never empty with five entries, so the unmodifiable copy is returned.
            Map classKeyedInjectors = map.isEmpty()
                    ? Collections.emptyMap()
                    : Collections.unmodifiableMap(map);

            Map stringKeyedInjectors = Collections.emptyMap();

            // Every call builds a new dispatcher, so MainActivity and each fragment subcomponent
            // get separate ones over the same providers.
            return DispatchingAndroidInjector_Factory.newInstance(classKeyedInjectors, stringKeyedInjectors);
        }

        /**
         * Per-lookup factory for TabSkinsFragment. As an inner class, it builds subcomponents tied
         * to this MainActivitySubcomponent.
         */
        public final class TabSkinsFragmentInjectorFactory implements AndroidInjector.Factory {

            public TabSkinsFragmentInjectorFactory(MainActivityInjectorProvider injectorProvider) {

            }

            @Override
            public AndroidInjector create(Object instance) {

                TabSkinsFragment tabSkinsFragment = (TabSkinsFragment) instance;

                return new TabSkinsFragmentSubcomponent(
                        tabSkinsFragment);
            }
        }

        public final class TabSetupFragmentInjectorFactory implements AndroidInjector.Factory {

            public TabSetupFragmentInjectorFactory(MainActivityInjectorProvider injectorProvider) {

            }

            @Override
            public AndroidInjector create(Object instance) {

                TabSetupFragment tabSetupFragment = (TabSetupFragment) instance;

                return new TabSetupFragmentSubcomponent(
                        tabSetupFragment);
            }
        }

        public final class MoreTabFragmentInjectorFactory implements AndroidInjector.Factory {

            public MoreTabFragmentInjectorFactory(MainActivityInjectorProvider injectorProvider) {

            }

            @Override
            public AndroidInjector create(Object instance) {

                MoreTabFragment moreTabFragment = (MoreTabFragment) instance;

                return new MoreTabFragmentSubcomponent(
                        moreTabFragment);
            }
        }

        /**
         * The constructor does nothing. Everything injected comes from the enclosing activity
         * subcomponent and the component.
         */
        public final class TabSkinsFragmentSubcomponent implements AndroidInjector {

            public TabSkinsFragmentSubcomponent(TabSkinsFragment tabSkinsFragment) {

            }

            @Override
            public void inject(Object instance) {

                TabSkinsFragment tabSkinsFragment = (TabSkinsFragment) instance;

                // Child fragments resolve through the activity's map, so they find the same three
                // fragment factories.
                tabSkinsFragment.childFragmentInjector = fragmentInjectorMap();

                // get() runs at injection time because the field holds a value, not a Lazy.
                // viewModelFactory is not cached, so each injection calls ViewModelFactoryProvider
                // again.
                tabSkinsFragment.viewModelFactory = viewModelFactory.get();

                tabSkinsFragment.iabManager = DoubleCheck.lazy(billingManagerProvider);

                tabSkinsFragment.adManager = DoubleCheck.lazy(adManagerProvider);
            }
        }

        public final class TabSetupFragmentSubcomponent implements AndroidInjector {

            public TabSetupFragmentSubcomponent(TabSetupFragment tabSetupFragment) {

            }

            @Override
            public void inject(Object instance) {

                TabSetupFragment tabSetupFragment = (TabSetupFragment) instance;

                tabSetupFragment.childFragmentInjector = fragmentInjectorMap();

                // Same eager resolution as in TabSkinsFragmentSubcomponent: one
                // ViewModelFactoryProvider call per injection.
                tabSetupFragment.viewModelFactory = viewModelFactory.get();

                // adManager receives the AdManager provider.
                tabSetupFragment.adManager = DoubleCheck.lazy(adManagerProvider);
            }
        }

        public final class MoreTabFragmentSubcomponent implements AndroidInjector {

            public MoreTabFragmentSubcomponent(MoreTabFragment moreTabFragment) {

            }

            @Override
            public void inject(Object instance) {

                MoreTabFragment moreTabFragment = (MoreTabFragment) instance;

                moreTabFragment.childFragmentInjector = fragmentInjectorMap();

                moreTabFragment.viewModelFactory = viewModelFactory.get();

                // This get() forces the cached ConfigLoader to be created on this fragment's first
                // injection if nothing has requested it yet.
                moreTabFragment.appConfigManager = configLoaderProvider.get();

                // A new MoreMenuItems is built on every injection from the component's application
                // and the shared AdSettings.
                moreTabFragment.menuManager = new MoreMenuItems(application,
                        adSettingsProvider.get());

                // The shared BillingManager, created here if nothing has requested it yet.
                moreTabFragment.iabManager = billingManagerProvider.get();
            }
        }
    }
}
