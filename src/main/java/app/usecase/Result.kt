/*
 * Outcome of a use case: the emitted data or the failure.
 */
package app.usecase

sealed class Result<out T : Any> {

    data class Success<out T : Any>(val data: T) : Result<T>()

    data class Error(val exception: Throwable) : Result<Nothing>()
}
