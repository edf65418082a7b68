/*
 * Action that finishes the main activity and ignores the view it receives.
 */
package app.view.main.actions

import android.view.View
import com.code.app.view.main.MainActivity

internal class CloseActivityAction(private val activity: MainActivity) :
    (View) -> Unit {
    override fun invoke(view: View) {
        activity.finish()
    }
}
