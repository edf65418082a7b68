package util.log

import timber.log.Timber

/**
 * The app's debug log, written through Timber.
 */
object Logger {
    @JvmStatic
    fun log(message: String) {
        Timber.d(message)
    }
}
