package app.di;

import android.app.Application;
import android.content.SharedPreferences;

import com.code.app.MainApplication;
import app.ads.AdRemovalSettings;
import app.ads.BannerAdManager;
import app.ads.PlayerViewModelFactory;
import com.code.app.ads.ServiceFactory;
import app.ads2.AdManager;
import app.ads2.AdSettings;
import app.billing.BillingManager;
import com.code.app.billing.BillingManagerFactory;
import app.config.api.ConfigApi;
import app.config.datastore.ComponentFactory;
import app.config.datastore.ConfigStore;
import app.config.interactor.ConnectivityUseCase;
import app.config.local.ConfigLoader;
import app.config.local.RepoFactory;
import app.config.repository.ConfigRepositoryImpl;
import app.config.repository.WrapperFactory;
import app.di.excludedapps.ExcludedAppsViewModelFactory;
import app.di.handler.HandlerFactory;
import app.di.handler.MainPostExecutionThread;
import app.di.handler.PostExecutionThread;
import app.di.more.MoreMenuItems;
import app.di.more.MoreMenuViewModelFactory;
import app.di.more.apps.MoreAppListViewModelFactory;
import app.di.repository.LockScreenViewModel;
import app.di.repository.RepositoryFactory;
import app.di.singleton.ProductCatalog;
import app.di.singleton.SingletonFactory;
import app.di.skins.TabSkinsViewModelFactory;
import app.di.assets.AppAssetsManagerFactory;
import app.placeholder.AssetModule;
import app.placeholder.ConfigModule;
import app.placeholder.DatabaseModule;
import app.placeholder.EqualizerModule;
import app.placeholder.ExecutorModule;
import app.placeholder.Marker;
import app.placeholder.NetworkModule;
import app.placeholder.PlayerModule;
import app.placeholder.PreferenceModule;
import app.placeholder.ScanModule;
import app.placeholder.Sentinel;
import app.placeholder.ShareServiceModule;
import app.placeholder.SkinModule;
import app.placeholder.Stub;
import app.placeholder.ThemeModule;
import app.placeholder.ViewModelModule;
import app.placeholder.WorkerModule;
import app.promotion.PromotionDialogHelper;
import app.promotion.SettingsFactory;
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

import d.r.a4;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import n.q.f0;

import p.a.a.b.k_2;

import s.e0;

import v.c0;

/**
 * Dependency injection component that builds the application's providers and injects
 * the application, its activities and their fragments.
 */
public final class AppComponent2 implements AppComponent {

    public final Application application;
    public q.a.a<Object> mainActivityInjectorProvider;
    public q.a.a<Object> lockScreenPlayerInjectorProvider;
    public q.a.a<Application> applicationProvider;
    public q.a.a<SharedPreferences> sharedPreferencesProvider;
    public q.a.a<AppAssetsManager> appAssetsManagerProvider;
    /**
     * Several field names here do not match their types, so go by the type parameter. For example,
     * this field holds the BillingManager provider and playerProvider holds AdSettings.
     */
    public q.a.a<BillingManager> eventBusProvider;
    public q.a.a<AdRemovalSettings> httpClientProvider;
    public q.a.a<AdSettings> playerProvider;
    public q.a.a<ShowThrottle> databaseProvider;
    public q.a.a<SettingsHolder> settingsProvider;
    public q.a.a<AdDispatcher> themeProvider;
    public q.a.a<AdShower> equalizerProvider;
    public q.a.a<AdShower> skinProvider;
    public q.a.a<AdShower> skinsRepositoryProvider;
    public q.a.a<BannerAdManager> repositoryProvider;
    public q.a.a<AdManager> playbackProvider;
    public q.a.a<e0> viewModelFactoryProvider;
    public q.a.a<c0> workerFactoryProvider;
    public q.a.a<ConfigApi> assetsProvider;
    public q.a.a<ConfigStore> storageProvider;
    public q.a.a<ConfigRepositoryImpl> cacheProvider;
    public q.a.a<k_2> configProvider;
    public q.a.a<MainPostExecutionThread> executorProvider;
    public q.a.a<PostExecutionThread> scanProvider;
    public q.a.a<ConnectivityUseCase> playerEngineProvider;
    public q.a.a<ConfigLoader> notificationProvider;
    public q.a.a<ProductCatalog> analyticsProvider;



    /**
     * Each provider below is built from fields assigned on earlier lines. Moving a line above one
     * of its inputs passes a null field into a factory.
     */
    public AppComponent2(Marker marker, Sentinel sentinel, Stub stub,
                  Application application2, MainActivityInjectorProvider injectorProvider) {

        this.application = application2;

        // These two providers only keep a reference to this component and read its fields later,
        // inside get(). That is why they can be created before anything else.
        this.mainActivityInjectorProvider = new MainActivityInjectorProvider(this);

        this.lockScreenPlayerInjectorProvider = new LockScreenPlayerInjectorProvider(this);

        // A null application throws here, before any factory is built on it. The field assigned
        // above still holds null at that point.
        Objects.requireNonNull(application2, "instance cannot be null");

        this.applicationProvider = new o.c.c(application2);

        // This provider is not wrapped yet. It gets wrapped two lines below, so preferences
        // resolve to one shared instance.
        q.a.a<SharedPreferences> preferencesFactory = new ExecutorModule(stub, applicationProvider);

        // Loads the caching provider class before its first use.
        Object uninitialized = o.c.b.c;

        this.sharedPreferencesProvider = doubleCheck(preferencesFactory);

        this.appAssetsManagerProvider = doubleCheck(AppAssetsManagerFactory.Holder.INSTANCE);

        this.eventBusProvider = doubleCheck(new BillingManagerFactory(applicationProvider));

        this.httpClientProvider = doubleCheck(new ServiceFactory(eventBusProvider));

        // playerProvider is wrapped, so the six modules below all receive the same AdSettings
        // instance.
        this.playerProvider = doubleCheck(new NetworkModule(sentinel, httpClientProvider));

        this.databaseProvider = doubleCheck(new PlayerModule(sentinel, playerProvider));

        this.settingsProvider = doubleCheck(new PreferenceModule(sentinel, playerProvider));

        this.themeProvider = doubleCheck(new DatabaseModule(sentinel, playerProvider));

        this.equalizerProvider = doubleCheck(new EqualizerModule(sentinel, playerProvider));

        this.skinProvider = doubleCheck(new ThemeModule(sentinel, playerProvider));

        this.skinsRepositoryProvider = doubleCheck(new SkinModule(sentinel, playerProvider));

        // Arguments must follow the factory's constructor order. Three of them share the AdShower
        // type, so swapping them still compiles but wires them wrongly.
        this.repositoryProvider = doubleCheck(new PlayerViewModelFactory(appAssetsManagerProvider, databaseProvider, settingsProvider, themeProvider, equalizerProvider,
                skinProvider, skinsRepositoryProvider, playerProvider));

        this.playbackProvider = doubleCheck(new ShareServiceModule(sentinel, repositoryProvider));

        this.viewModelFactoryProvider = doubleCheck(new ViewModelModule(stub, applicationProvider));

        this.workerFactoryProvider = doubleCheck(new WorkerModule(stub, viewModelFactoryProvider));

        this.assetsProvider = doubleCheck(new AssetModule(stub, workerFactoryProvider));

        this.storageProvider = doubleCheck(new ComponentFactory(applicationProvider, assetsProvider));

        this.cacheProvider = doubleCheck(new WrapperFactory(storageProvider));

        // This provider depends only on the marker module, not on the application.
        this.configProvider = doubleCheck(new ConfigModule(marker));

        this.executorProvider = doubleCheck(HandlerFactory.Holder.INSTANCE);

        this.scanProvider = doubleCheck(new ScanModule(marker, executorProvider));

        // Unlike its neighbours, this provider is not passed through doubleCheck. Any caching
        // depends on the factory itself, and RepoFactory receives it as is.
        this.playerEngineProvider = new com.code.app.config.interactor.ServiceFactory(applicationProvider,
                configProvider, scanProvider, cacheProvider);

        this.notificationProvider = doubleCheck(new RepoFactory(applicationProvider, playerEngineProvider));

        this.analyticsProvider = doubleCheck(SingletonFactory.Holder.INSTANCE);

    }

    /** Wraps a provider so that it caches its first instance, unless it already does. */
    private static <T> q.a.a<T> doubleCheck(q.a.a<T> provider) {

        return provider instanceof o.c.b ? provider : new o.c.b<>(provider);
    }

    @Override
    public void a(Object instance) {

        // Any instance that is not a MainApplication throws ClassCastException here.
        MainApplication mainApplication = (MainApplication) instance;

        // A new injector map is built on every injection.
        mainApplication.activityInjector = activityInjectorMap();

        mainApplication.preferences = sharedPreferencesProvider.get();

        mainApplication.adAssets = appAssetsManagerProvider.get();
    }

    /**
     * playbackProvider is wrapped by doubleCheck, so every caller gets the same AdManager.
     */
    public AdManager getPlayer() {

        return playbackProvider.get();
    }

    /**
     * Only the two activity classes are keys. Fragment injectors come from
     * MainActivitySubcomponent.fragmentInjectorMap.
     */
    public final o.b.c<Object> activityInjectorMap() {

        Map map = a4.O(2);

        map.put(MainActivity.class,

                mainActivityInjectorProvider);

        map.put(LockScreenPlayerActivity.class,

                lockScreenPlayerInjectorProvider);

        // Two entries were just added, so the unmodifiable branch is the one always taken here.
        Map classKeyedInjectors = map.isEmpty()
                ? Collections.emptyMap()
                : Collections.unmodifiableMap(map);

        // This component registers no string-keyed injectors.
        Map stringKeyedInjectors = Collections.emptyMap();

        return new o.b.c<>(classKeyedInjectors, stringKeyedInjectors);
    }


    /**
     * This is an inner class, so the subcomponents it creates read this component's providers
     * directly.
     */
    public final class LockScreenPlayerInjectorFactory implements o.b.a.a_2 {

        public LockScreenPlayerInjectorFactory(MainActivityInjectorProvider injectorProvider) {

        }

        @Override
        public o.b.a a(Object instance) {

            // Any other type throws ClassCastException.
            LockScreenPlayerActivity lockScreenPlayerActivity =
                    (LockScreenPlayerActivity) instance;

            return new LockScreenPlayerSubcomponent(
                    lockScreenPlayerActivity, null);
        }
    }

    /**
     * LockScreenViewModel is the only view model registered here. Any other view model class is
     * absent from this factory's map.
     */
    public final class LockScreenPlayerSubcomponent implements o.b.a {

        public q.a.a<Map<Class<? extends f0>,

                q.a.a<f0>>> viewModelProviders;

        public q.a.a<ViewModelFactory> viewModelFactory;

        public LockScreenPlayerSubcomponent(

                LockScreenPlayerActivity lockScreenPlayerActivity, MainActivityInjectorProvider injectorProvider) {

            LinkedHashMap map = a4.O(1);

            map.put(LockScreenViewModel.class,

                    RepositoryFactory.Holder.INSTANCE);

            o.c.d_2 viewModelMapFactory = new o.c.d_2<>(map, null);

            this.viewModelProviders = viewModelMapFactory;

            this.viewModelFactory = new ViewModelFactoryProvider(viewModelMapFactory);

        }

        @Override
        public void a(Object instance) {

            LockScreenPlayerActivity lockScreenPlayerActivity =
                    (LockScreenPlayerActivity) instance;

            // The lock-screen activity receives the application-level map, which holds only the
            // two activity keys.
            lockScreenPlayerActivity.activityInjector = activityInjectorMap();

            // These fields receive o.c.b.a(provider), not provider.get().
            // MoreTabFragmentSubcomponent resolves some values with get() instead.
            lockScreenPlayerActivity.viewModelFactory = o.c.b.a(viewModelFactory);

            lockScreenPlayerActivity.iabProductsProvider = o.c.b.a(analyticsProvider);

            lockScreenPlayerActivity.iabManager = o.c.b.a(eventBusProvider);

            lockScreenPlayerActivity.assetsProvider = o.c.b.a(appAssetsManagerProvider);

            lockScreenPlayerActivity.adSettings = o.c.b.a(playerProvider);

            // Despite the field name, this receives the AdManager provider.
            lockScreenPlayerActivity.prefsProvider = o.c.b.a(playbackProvider);
        }
    }

    public final class MainActivityInjectorFactory implements o.b.a.a_2 {

        public MainActivityInjectorFactory(MainActivityInjectorProvider injectorProvider) {

        }

        @Override
        public o.b.a a(Object instance) {

            MainActivity mainActivity = (MainActivity) instance;

            return new MainActivitySubcomponent(mainActivity,
                    null);
        }
    }

    /**
     * A new subcomponent is created for each MainActivity injection. Its view model providers and
     * fragment injectors belong to that instance.
     */
    public final class MainActivitySubcomponent implements o.b.a {

        public q.a.a<PromotionDialogHelper> skinManagerProvider;

        public q.a.a<Object> moreTabFragmentInjectorProvider;

        public q.a.a<Object> tabSkinsFragmentInjectorProvider;

        public q.a.a<Object> tabSetupFragmentInjectorProvider;

        public q.a.a<ExcludedAppsViewModel> excludedAppsViewModelProvider;

        public q.a.a<TabSkinsViewModel> tabSkinsViewModelProvider;

        public q.a.a<Map<Class<? extends f0>,

                q.a.a<f0>>> viewModelProviders;

        public q.a.a<ViewModelFactory> viewModelFactory;



        public MainActivitySubcomponent(
                MainActivity mainActivity, MainActivityInjectorProvider activityInjectorProvider) {

            // These providers hold this subcomponent, so fragments injected through them share its
            // viewModelFactory.
            this.moreTabFragmentInjectorProvider = new MoreTabFragmentInjectorProvider(this);

            this.tabSetupFragmentInjectorProvider = new TabSetupFragmentInjectorProvider(this);

            this.tabSkinsFragmentInjectorProvider = new TabSkinsFragmentInjectorProvider(this);

            // These two must be assigned before the map below, or the requireNonNull checks throw.
            this.excludedAppsViewModelProvider = new ExcludedAppsViewModelFactory(applicationProvider);

            this.tabSkinsViewModelProvider = new TabSkinsViewModelFactory(applicationProvider, eventBusProvider);

            // Four view model classes are registered here. MoreMenu and MoreAppList use shared
            // holder instances; the other two are built per subcomponent.
            LinkedHashMap map = a4.O(4);

            map.put(MoreMenuViewModel.class,
                    MoreMenuViewModelFactory.Holder.INSTANCE);

            map.put(MoreAppListViewModel.class,
                    MoreAppListViewModelFactory.Holder.INSTANCE);

            Objects.requireNonNull(excludedAppsViewModelProvider, "provider");

            map.put(ExcludedAppsViewModel.class,
                    excludedAppsViewModelProvider);

            Objects.requireNonNull(tabSkinsViewModelProvider, "provider");

            map.put(TabSkinsViewModel.class,
                    tabSkinsViewModelProvider);

            o.c.d_2 viewModelMapFactory = new o.c.d_2<>(map, null);

            this.viewModelProviders = viewModelMapFactory;

            this.viewModelFactory = new ViewModelFactoryProvider(viewModelMapFactory);

            // This provider is assigned last and is not part of the view model map. Only a() reads
            // it, and doubleCheck does not wrap it.
            this.skinManagerProvider = new SettingsFactory(playerProvider, sharedPreferencesProvider);

        }

        @Override
        public void a(Object instance) {

            MainActivity mainActivity = (MainActivity) instance;

            // This map also contains the two activity keys, on top of the three fragment keys.
            mainActivity.fragmentInjector = fragmentInjectorMap();

            mainActivity.viewModelFactory = o.c.b.a(viewModelFactory);

            // appConfigManager receives the ConfigLoader provider, and iabProductsProvider below
            // receives the ProductCatalog provider.
            mainActivity.appConfigManager = o.c.b.a(notificationProvider);

            mainActivity.preferencesProvider = o.c.b.a(sharedPreferencesProvider);

            mainActivity.promotionManager = o.c.b.a(skinManagerProvider);

            mainActivity.iabProductsProvider = o.c.b.a(analyticsProvider);

            mainActivity.iabManager = o.c.b.a(eventBusProvider);

            mainActivity.adSettings = o.c.b.a(playerProvider);

            mainActivity.assets = o.c.b.a(appAssetsManagerProvider);

            mainActivity.adManager = o.c.b.a(playbackProvider);
        }

        public final o.b.c<Object> fragmentInjectorMap() {

            // A fresh map with five entries is built on each call, and every injected fragment
            // gets its own copy.
            Map map = a4.O(5);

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

            Map classKeyedInjectors = map.isEmpty()
                    ? Collections.emptyMap()
                    : Collections.unmodifiableMap(map);

            Map stringKeyedInjectors = Collections.emptyMap();

            return new o.b.c<>(classKeyedInjectors, stringKeyedInjectors);
        }

        /**
         * Fragment factories are inner classes of the activity subcomponent, so their
         * subcomponents use this activity's viewModelFactory.
         */
        public final class TabSkinsFragmentInjectorFactory implements o.b.a.a_2 {

            public TabSkinsFragmentInjectorFactory(MainActivityInjectorProvider injectorProvider) {

            }

            @Override
            public o.b.a a(Object instance) {

                TabSkinsFragment tabSkinsFragment = (TabSkinsFragment) instance;

                return new TabSkinsFragmentSubcomponent(
                        tabSkinsFragment);
            }
        }

        public final class TabSetupFragmentInjectorFactory implements o.b.a.a_2 {

            public TabSetupFragmentInjectorFactory(MainActivityInjectorProvider injectorProvider) {

            }

            @Override
            public o.b.a a(Object instance) {

                TabSetupFragment tabSetupFragment = (TabSetupFragment) instance;

                return new TabSetupFragmentSubcomponent(
                        tabSetupFragment);
            }
        }

        public final class MoreTabFragmentInjectorFactory implements o.b.a.a_2 {

            public MoreTabFragmentInjectorFactory(MainActivityInjectorProvider injectorProvider) {

            }

            @Override
            public o.b.a a(Object instance) {

                MoreTabFragment moreTabFragment = (MoreTabFragment) instance;

                return new MoreTabFragmentSubcomponent(
                        moreTabFragment);
            }
        }

        public final class TabSkinsFragmentSubcomponent implements o.b.a {

            public TabSkinsFragmentSubcomponent(TabSkinsFragment tabSkinsFragment) {

            }

            @Override
            public void a(Object instance) {

                TabSkinsFragment tabSkinsFragment = (TabSkinsFragment) instance;

                // Child fragments get the same map, so nested fragments of these three types
                // resolve through this activity's subcomponent.
                tabSkinsFragment.childFragmentInjector = fragmentInjectorMap();

                tabSkinsFragment.viewModelFactory = o.c.b.a(viewModelFactory);

                tabSkinsFragment.iabManager = o.c.b.a(eventBusProvider);

                tabSkinsFragment.adManager = o.c.b.a(playbackProvider);
            }
        }

        public final class TabSetupFragmentSubcomponent implements o.b.a {

            public TabSetupFragmentSubcomponent(TabSetupFragment tabSetupFragment) {

            }

            @Override
            public void a(Object instance) {

                TabSetupFragment tabSetupFragment = (TabSetupFragment) instance;

                tabSetupFragment.childFragmentInjector = fragmentInjectorMap();

                tabSetupFragment.viewModelFactory = o.c.b.a(viewModelFactory);

                // injectedProvider receives the AdManager provider.
                tabSetupFragment.injectedProvider = o.c.b.a(playbackProvider);
            }
        }

        public final class MoreTabFragmentSubcomponent implements o.b.a {

            public MoreTabFragmentSubcomponent(MoreTabFragment moreTabFragment) {

            }

            @Override
            public void a(Object instance) {

                MoreTabFragment moreTabFragment = (MoreTabFragment) instance;

                moreTabFragment.childFragmentInjector = fragmentInjectorMap();

                moreTabFragment.viewModelFactory = o.c.b.a(viewModelFactory);

                // These values are resolved immediately with get(), unlike the other fragments.
                moreTabFragment.appConfigManager = notificationProvider.get();

                // A new MoreMenuItems is built on every injection, using the shared AdSettings
                // instance.
                moreTabFragment.menuManager = new MoreMenuItems(application,
                        playerProvider.get());

                moreTabFragment.iabManager = eventBusProvider.get();
            }
        }
    }
}
