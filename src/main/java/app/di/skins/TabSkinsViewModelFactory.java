package app.di.skins;

import android.content.Context;

import app.billing.BillingManager;

import com.code.app.view.main.skins.TabSkinsViewModel;

public final class TabSkinsViewModelFactory implements q.a.a {
    public final q.a.a<Context> contextProvider;
    public final q.a.a<BillingManager> iabManagerProvider;

    public TabSkinsViewModelFactory(q.a.a<Context> contextProvider, q.a.a<BillingManager> iabManagerProvider) {
        this.contextProvider = contextProvider;
        this.iabManagerProvider = iabManagerProvider;
    }

    /**
     * Builds a new TabSkinsViewModel per call with a freshly resolved context.
     */
    @Override
    public Object get() {
        TabSkinsViewModel instance = new TabSkinsViewModel(contextProvider.get());
        // iabManager is set after construction, so the TabSkinsViewModel constructor cannot rely
        // on it.
        instance.iabManager = o.c.b.a(iabManagerProvider);
        return instance;
    }
}
