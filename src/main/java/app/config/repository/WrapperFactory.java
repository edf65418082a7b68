package app.config.repository;

import app.config.datastore.ConfigStore;

public final class WrapperFactory implements javax.inject.Provider {
    public final javax.inject.Provider<ConfigStore> componentProvider;

    public WrapperFactory(javax.inject.Provider<ConfigStore> componentProvider) {
        this.componentProvider = componentProvider;
    }

    /**
     * Builds a new ConfigRepositoryImpl per call around whatever ConfigStore the provider returns.
     */
    @Override
    public Object get() {
        ConfigStore component = componentProvider.get();
        return new ConfigRepositoryImpl(component);
    }
}
