package app.di.excludedapps;

import android.content.Context;

import com.code.app.view.main.setup.excludedapps.ExcludedAppsViewModel;

public final class ExcludedAppsViewModelFactory implements q.a.a {
    public final q.a.a<Context> contextProvider;

    public ExcludedAppsViewModelFactory(q.a.a<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Resolves the context on every call and builds a fresh view model from it.
     */
    @Override
    public Object get() {
        return new ExcludedAppsViewModel(contextProvider.get());
    }
}
