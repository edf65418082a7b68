/*
 * Builds a new ConfigRepositoryImpl on each get(), from the ConfigStore that its provider supplies
 * at that call.
 */
package app.config.repository;

import app.config.datastore.ConfigStore;

public final class ConfigRepositoryFactory implements javax.inject.Provider {
    public final javax.inject.Provider<ConfigStore> configStoreProvider;

    public ConfigRepositoryFactory(javax.inject.Provider<ConfigStore> configStoreProvider) {
        this.configStoreProvider = configStoreProvider;
    }

    @Override
    public Object get() {
        // The store is fetched per call, not at construction.
        ConfigStore configStore = configStoreProvider.get();
        return new ConfigRepositoryImpl(configStore);
    }
}
