package app.attrs

import java.io.IOException
import java.net.SocketException

object RxErrorHandler : p.a.a.e.b<Throwable> {
  override fun a(_e: Throwable) {
    var e = _e
    // The exception is unwrapped to its cause before classifying. A null cause throws here.
    when (e) {
      is p.a.a.d.e -> e = e.cause!!
    }

    // I/O and interrupt errors are ignored. The three runtime types go to the current thread's
    // handler.
    when (e) {
      is IOException, is SocketException, is InterruptedException -> null
      is NullPointerException, is IllegalArgumentException ->  Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
      is IllegalStateException -> Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
      else -> {
        w.a.a.c("Undeliverable exception received, not sure what to do")
        w.a.a.d(e)
      }
    }
  }
}
