/*
 * Creates a new ExcludedAppsViewModel on every get() call. It passes in the Context taken from the
 * injected provider at that call, not at construction.
 */
package app.di.excludedapps;

import android.content.Context;

import com.code.app.view.main.setup.excludedapps.ExcludedAppsViewModel;

public final class ExcludedAppsViewModelFactory implements javax.inject.Provider {
    public final javax.inject.Provider<Context> contextProvider;

    public ExcludedAppsViewModelFactory(javax.inject.Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        return new ExcludedAppsViewModel(contextProvider.get());
    }
}
