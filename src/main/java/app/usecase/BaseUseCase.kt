package app.usecase

import app.di.handler.PostExecutionThread
import app.error.ConnectionException
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import timber.log.Timber

internal abstract class BaseUseCase<Repo : Any> constructor(
        private val scheduler: Scheduler,
        private val postExecutionThread: PostExecutionThread,
        private val repository: Repo
) {
    private val cancellables: CompositeDisposable = CompositeDisposable()

    /**
     * With useFixedFlowable, the wrapped callback runs the user callback first, then the cleanup
     * below.
     */
    open fun <T : Any> execute(useCase: UseCase<Repo, T>, useFixedFlowable: Boolean = false,
                               callback: ((Result<T>) -> Unit)? = null): Cancellable {
        return if (useFixedFlowable) {
            var cancellable: Cancellable? = null
            // Removes the subscription from the composite once the first result arrives
            executeWith(useCase, callback = { data ->
                callback?.invoke(data)

                try {
                    // cancellable is still null if a result arrives before also assigns it; then
                    // this step is skipped.
                    cancellables.remove((cancellable ?: return@executeWith).disposable)
                } catch (e: Throwable) {
                    Timber.d(e)
                }
            }).also { cancellable = it }
        } else {
            executeWith(useCase, callback)
        }
    }

    private fun <T : Any> executeWith(useCase: UseCase<Repo, T>,
                                      callback: ((Result<T>) -> Unit)?): Cancellable {

        // Upstream work runs on scheduler, while results are delivered on the post-execution
        // scheduler. A stream that ends (or is cancelled) takes its subscription out of the
        // composite, so finished subscriptions and their callbacks are not kept.
        var subscription: Disposable? = null
        var ended = false
        val cancelable = useCase.flowable(repository)
            .subscribeOn(scheduler)
            .observeOn(postExecutionThread.getScheduler())
            .doFinally {
                ended = true
                subscription?.let { cancellables.delete(it) }
            }
                .run {
                    // Even without a callback, subscribing starts the flowable; its results are
                    // ignored.
                    if (callback == null) {
                        subscribeWith(CallbackSubscriber<T>(null))
                    } else {
                        subscribeWith(CallbackSubscriber(ErrorMappingCallback(callback)))
                    }
                }

        // Every live subscription is handed to the shared composite, whatever useFixedFlowable is.
        subscription = cancelable
        if (!ended) cancellables.add(cancelable)

        return Cancellable(cancelable)
    }

    private class ErrorMappingCallback<T : Any>(
            private val callback: (Result<T>) -> Unit
    )
        : ResultCallback<T> {

        /**
         * Successes pass through unchanged. Every error becomes a new Exception with a user-facing
         * message and the original as cause.
         */
        override fun onResult(result: Result<T>) {
            val newResult = when (result) {
                is Result.Success<T> -> result
                is Result.Error -> {
                    val cause = result.exception
                    val msg = when (cause) {
                        is ConnectionException -> "Connection error. Please turn on your wifi or cellular data."
                        else -> "An error has occurred. Please try again!"
                    }
                    Result.Error(Exception(msg, cause))
                }
            }

            callback.invoke(newResult)
        }
    }

    /**
     * Handle to a stream being subscribed.
     */
    class Cancellable(val disposable: Disposable)
}
