package app.config.datastore;

import android.content.Context;

import app.config.api.ConfigApi;

public final class ComponentFactory implements q.a.a {
    public final q.a.a<Context> contextProvider;
    public final q.a.a<ConfigApi> dependencyProvider;

    public ComponentFactory(q.a.a<Context> contextProvider, q.a.a<ConfigApi> dependencyProvider) {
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
