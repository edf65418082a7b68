/*
 * BaseUseCase replaces this error with a message about connectivity.
 */
package app.error

internal class ConnectionException(message: String) : Exception(message)
