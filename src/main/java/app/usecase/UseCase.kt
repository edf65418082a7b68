/*
 * Builds a use case's Flowable from the repository it is given.
 */
package app.usecase

import io.reactivex.rxjava3.core.Flowable

interface UseCase<in Repo : Any, out Result : Any> {

    fun flowable(repo: Repo): Flowable<@UnsafeVariance Result>
}
