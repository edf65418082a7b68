/*
 * Creates a ConfigLoader from the app context and a ConnectivityUseCase. Both come from providers
 * stored at construction, so neither is resolved until get() runs.
 */
package app.config.local;

import android.content.Context;

import app.config.interactor.ConnectivityUseCase;

public final class ConfigLoaderFactory implements javax.inject.Provider {
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<ConnectivityUseCase> useCaseProvider;

    public ConfigLoaderFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ConnectivityUseCase> useCaseProvider) {
        this.contextProvider = contextProvider;
        this.useCaseProvider = useCaseProvider;
    }

    /**
     * useCaseProvider supplies the ConnectivityUseCase; both values go into a new ConfigLoader on
     * every call.
     */
    @Override
    public Object get() {
        // If useCaseProvider does not cache, each call also builds a new ConnectivityUseCase.
        Context context = contextProvider.get();
        ConnectivityUseCase useCase = useCaseProvider.get();
        return new ConfigLoader(context, useCase);
    }
}
