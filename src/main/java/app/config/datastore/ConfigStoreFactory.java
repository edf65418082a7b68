/*
 * Builds a new ConfigStore on each get() call from the Context and ConfigApi that its two
 * providers supply at that moment.
 */
package app.config.datastore;

import android.content.Context;

import app.config.api.ConfigApi;

public final class ConfigStoreFactory implements javax.inject.Provider {
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<ConfigApi> configApiProvider;

    public ConfigStoreFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ConfigApi> configApiProvider) {
        this.contextProvider = contextProvider;
        this.configApiProvider = configApiProvider;
    }

    @Override
    public Object get() {
        // Both dependencies are resolved per call rather than at construction, so the providers
        // alone decide their lifetimes.
        Context context = contextProvider.get();
        ConfigApi configApi = configApiProvider.get();
        return new ConfigStore(context, configApi);
    }
}
