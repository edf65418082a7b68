package app.di.more

import android.view.View
import com.tbruyelle.rxpermissions3.RxPermissions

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
        val permissions = RxPermissions(fragment)
        val request = permissions.request("android.permission.WRITE_EXTERNAL_STORAGE")
        request.subscribe(OpenUrlOnGrantedListener(this))
    }
}
