/*
 * Forwards each invocation to the view's action listener, and does nothing when none is set.
 */
package app.ui.miniplayer

import com.code.app.view.main.player.MiniPlayerView

internal class MiniPlayerActionInvoker(private val view: MiniPlayerView) : () -> Unit {
    override fun invoke() {
        view.actionListener?.onAction()
    }
}
