/*
 * Creates a new TabSkinsViewModel per get() call with the current Context, then fills its
 * iabManager field with a Lazy wrapper.
 */
package app.di.skins;

import android.content.Context;

import app.billing.BillingManager;

import com.code.app.view.main.skins.TabSkinsViewModel;

public final class TabSkinsViewModelFactory implements javax.inject.Provider {
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<BillingManager> iabManagerProvider;

    public TabSkinsViewModelFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<BillingManager> iabManagerProvider) {
        this.contextProvider = contextProvider;
        this.iabManagerProvider = iabManagerProvider;
    }

    @Override
    public Object get() {
        TabSkinsViewModel instance = new TabSkinsViewModel(contextProvider.get());
        // DoubleCheck.lazy asks the provider for the BillingManager only on first use, then caches
        // it, so this view model gets one shared instance.
        instance.iabManager = dagger.internal.DoubleCheck.lazy(iabManagerProvider);
        return instance;
    }
}
