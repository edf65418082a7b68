package app.config.interactor;

import android.content.Context;

import app.di.handler.PostExecutionThread;
import app.domain.config.ConfigRepository;
import io.reactivex.rxjava3.core.Scheduler;

public final class ServiceFactory implements javax.inject.Provider {
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<Scheduler> apiKeyProvider;
    /**
     * Go by the types, not the names: configProvider supplies the PostExecutionThread and
     * clientProvider the ConfigRepository.
     */
    public final javax.inject.Provider<PostExecutionThread> configProvider;
    public final javax.inject.Provider<ConfigRepository> clientProvider;

    public ServiceFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<Scheduler> apiKeyProvider, javax.inject.Provider<PostExecutionThread> configProvider, javax.inject.Provider<ConfigRepository> clientProvider) {
        this.contextProvider = contextProvider;
        this.apiKeyProvider = apiKeyProvider;
        this.configProvider = configProvider;
        this.clientProvider = clientProvider;
    }

    /**
     * All four providers are resolved on every call and passed in this order to a new
     * ConnectivityUseCase.
     */
    @Override
    public Object get() {
        Context context = contextProvider.get();
        Scheduler apiKey = apiKeyProvider.get();
        PostExecutionThread config = configProvider.get();
        ConfigRepository client = clientProvider.get();
        return new ConnectivityUseCase(context, apiKey, config, client);
    }
}
