package app.config.local;

import android.content.Context;

import app.config.interactor.ConnectivityUseCase;

public final class RepoFactory implements javax.inject.Provider {
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<ConnectivityUseCase> storageProvider;

    public RepoFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ConnectivityUseCase> storageProvider) {
        this.contextProvider = contextProvider;
        this.storageProvider = storageProvider;
    }

    /**
     * storageProvider supplies the ConnectivityUseCase; both values go into a new ConfigLoader on
     * every call.
     */
    @Override
    public Object get() {
        Context context = contextProvider.get();
        ConnectivityUseCase storage = storageProvider.get();
        return new ConfigLoader(context, storage);
    }
}
