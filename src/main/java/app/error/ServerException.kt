/*
 * Message-only exception that BaseUseCase maps to its generic error message.
 */
package app.error

internal class ServerException(message: String) : Exception(message)
