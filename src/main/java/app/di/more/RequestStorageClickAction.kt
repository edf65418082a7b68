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
        val request = d.s.a.c(permissions, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"))
                .a(p.a.a.f.e.b.i(d.s.a.e.c)) as p.a.a.b.h<Boolean>
        request.c(
                p.a.a.f.d.b(
                        OpenUrlOnGrantedListener(this),
                        p.a.a.f.b.a.e,
                        p.a.a.f.b.a.c,
                        p.a.a.f.b.a.d_5))
    }
}
