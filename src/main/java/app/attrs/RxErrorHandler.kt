/*
 * Routes a Throwable by type after unwrapping an UndeliverableException to its cause. I/O, socket
 * and interrupt errors are dropped, null-pointer, illegal-argument and illegal-state errors go to
 * the current thread's uncaught handler, and anything else is logged.
 */
package app.attrs

import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber
import java.io.IOException
import java.net.SocketException

object RxErrorHandler : Consumer<Throwable> {
  override fun accept(_e: Throwable) {
    var e = _e
    when (e) {
      is UndeliverableException -> e = e.cause!!
    }

    when (e) {
      is IOException, is SocketException, is InterruptedException -> null
      is NullPointerException, is IllegalArgumentException ->  Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
      is IllegalStateException -> Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
      else -> {
        Timber.w("Undeliverable exception received, not sure what to do")
        Timber.e(e)
      }
    }
  }
}
