package app.config.local;

import android.content.Context;

import app.config.interactor.ConnectivityUseCase;

public final class RepoFactory implements q.a.a {
    public final q.a.a<Context> contextProvider;
    public final q.a.a<ConnectivityUseCase> storageProvider;

    public RepoFactory(q.a.a<Context> contextProvider, q.a.a<ConnectivityUseCase> storageProvider) {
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
