package app.config.repository;

import app.config.datastore.ConfigStore;

public final class WrapperFactory implements q.a.a {
    public final q.a.a<ConfigStore> componentProvider;

    public WrapperFactory(q.a.a<ConfigStore> componentProvider) {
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
