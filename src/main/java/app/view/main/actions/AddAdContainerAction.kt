/*
 * Builds a full-width, wrap-height FrameLayout with 8 dp side padding, appends it to the given
 * ViewGroup and asks the exit native ad shower to fill it; the container stays visible only when
 * tryShow reports success.
 */
package app.view.main.actions

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ads.nativeview.NativeAdHolder
import app.sheetview.listener.AppUtils
import com.code.app.view.main.MainActivity

internal class AddAdContainerAction(private val activity: MainActivity) :
    (ViewGroup) -> Unit {
    override fun invoke(view: ViewGroup) {

        val container = FrameLayout(activity)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        container.setPadding(AppUtils.dpToPx(8), 0, AppUtils.dpToPx(8), 0)
        container.layoutParams = params
        view.addView(container)

        val shown = activity.adManager.get().nativeAdExit.get().tryShow(NativeAdHolder(container))
        // GONE rather than INVISIBLE, so a container with no ad takes no space.
        container.visibility = if (shown) View.VISIBLE else View.GONE
    }
}
