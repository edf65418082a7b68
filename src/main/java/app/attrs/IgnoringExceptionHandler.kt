/*
 * Wraps another uncaught-exception handler and silently drops three exact pairs of thread name and
 * exception type; every other exception goes to the delegate, and is dropped as well when delegate
 * is null.
 */
package app.attrs

import java.util.concurrent.TimeoutException

class IgnoringExceptionHandler(private val delegate: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
  override fun uncaughtException(t: Thread, e: Throwable) {
    @Suppress( "UNNECESSARY_SAFE_CALL", "SENSELESS_COMPARISON")
    when {
      (t.name == "FinalizerWatchdogDaemon" && e is TimeoutException) -> null
      (t.name == "OS_JOBSERVICE_BASE" && e is IllegalThreadStateException) -> null
      (t.name == "OSH_WritePrefs" && e is IllegalThreadStateException) -> null
      else -> delegate?.uncaughtException(t, e)
    }
  }
}
