/*
 * Creates a ConnectivityUseCase from four injected providers: the context, a scheduler, a
 * post-execution thread and the config repository. The constructor only stores the providers, so
 * nothing is resolved before get(), and get() itself caches nothing.
 */
package app.config.interactor;

import android.content.Context;

import app.di.handler.PostExecutionThread;
import app.domain.config.ConfigRepository;
import io.reactivex.rxjava3.core.Scheduler;

public final class ConnectivityUseCaseFactory implements javax.inject.Provider {
    public final javax.inject.Provider<Context> contextProvider;
    public final javax.inject.Provider<Scheduler> schedulerProvider;
    public final javax.inject.Provider<PostExecutionThread> postExecutionThreadProvider;
    public final javax.inject.Provider<ConfigRepository> repositoryProvider;

    /**
     * The providers are taken in the same order in which get() passes their values on. Holding
     * providers instead of values lets the context, scheduler and repository be built after this
     * factory exists.
     */
    public ConnectivityUseCaseFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<Scheduler> schedulerProvider, javax.inject.Provider<PostExecutionThread> postExecutionThreadProvider, javax.inject.Provider<ConfigRepository> repositoryProvider) {
        this.contextProvider = contextProvider;
        this.schedulerProvider = schedulerProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * All four providers are resolved on every call and passed in this order to a new
     * ConnectivityUseCase.
     */
    @Override
    public Object get() {
        Context context = contextProvider.get();
        Scheduler scheduler = schedulerProvider.get();
        PostExecutionThread postExecutionThread = postExecutionThreadProvider.get();
        ConfigRepository repository = repositoryProvider.get();
        return new ConnectivityUseCase(context, scheduler, postExecutionThread, repository);
    }
}
