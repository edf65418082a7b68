package app.view.base.adapter

import android.view.KeyEvent
import android.view.View

/**
 * Convenience class for functioning lambda view key event listeners.
 */
class KeyListenerAdapter(
        private val handler: (view: View?, keyCode: Int, event: KeyEvent?) -> Boolean
) : View.OnKeyListener {

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // The handler's result decides whether the key event is consumed.
        return handler(view, keyCode, event)
    }

}
