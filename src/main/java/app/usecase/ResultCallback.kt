/*
 * Receiver to which CallbackSubscriber hands each success or error.
 */
package app.usecase

interface ResultCallback<in T : Any> {

    fun onResult(result: Result<T>)
}
