/*
 * Adapts a Kotlin lambda to Runnable, running it on each call.
 */
package app.ui.listener

class ActionRunnable(
  private val action: () -> Unit
) : Runnable {
  override fun run() {
    action.invoke()
  }
}
