package app.config.interactor;

import android.content.Context;

import app.di.handler.PostExecutionThread;
import app.domain.config.ConfigRepository;
import p.a.a.b.k_2;

public final class ServiceFactory implements q.a.a {
    public final q.a.a<Context> contextProvider;
    public final q.a.a<k_2> apiKeyProvider;
    /**
     * Go by the types, not the names: configProvider supplies the PostExecutionThread and
     * clientProvider the ConfigRepository.
     */
    public final q.a.a<PostExecutionThread> configProvider;
    public final q.a.a<ConfigRepository> clientProvider;

    public ServiceFactory(q.a.a<Context> contextProvider, q.a.a<k_2> apiKeyProvider, q.a.a<PostExecutionThread> configProvider, q.a.a<ConfigRepository> clientProvider) {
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
        k_2 apiKey = apiKeyProvider.get();
        PostExecutionThread config = configProvider.get();
        ConfigRepository client = clientProvider.get();
        return new ConnectivityUseCase(context, apiKey, config, client);
    }
}
