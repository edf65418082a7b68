package app.di.more

import android.view.View

/**
 * Exposes host so OpenUrlOnGrantedListener can reach the activity and config once the result
 * arrives.
 */
internal class RequestStorageClickAction(
        val host: MoreAppsHost
) : (View) -> Unit {

    override fun invoke(view: View) {
        val fragment = host.fragment
        // Ask for storage permission; the listener opens the link once the result arrives
        val permissions = d.s.a.e(fragment)
        val request = permissions.request("android.permission.WRITE_EXTERNAL_STORAGE")
        request.subscribe(OpenUrlOnGrantedListener(this))
    }
}
