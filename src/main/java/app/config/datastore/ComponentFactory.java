package app.config.datastore;

import android.content.Context;

import app.config.api.ConfigApi;

public final class ComponentFactory implements javax.inject.Provider {
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<ConfigApi> dependencyProvider;

    public ComponentFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ConfigApi> dependencyProvider) {
        this.contextProvider = contextProvider;
        this.dependencyProvider = dependencyProvider;
    }

    /**
     * Both providers are resolved on every call, context first, and a new ConfigStore is built
     * from them.
     */
    @Override
    public Object get() {
        Context context = contextProvider.get();
        ConfigApi configApi = dependencyProvider.get();
        return new ConfigStore(context, configApi);
    }
}
