/*
 * A use case whose stream fails at once with the given error and ignores the repository.
 */
package app.usecase

import io.reactivex.rxjava3.core.Flowable

class ErrorUseCase<in Repo : Any, out Result : Any> internal constructor(
        private val error: Throwable
)
    : UseCase<Repo, Result> {

    override fun flowable(repo: Repo): Flowable<@UnsafeVariance Result> {
        return Flowable.error(error)
    }
}
