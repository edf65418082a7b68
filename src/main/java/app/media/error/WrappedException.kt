package app.media.error

/**
 * Exception that wraps another throwable as its cause.
 */
class WrappedException(
    e: Throwable
) : Exception(e)
