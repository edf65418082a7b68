package app.di.more

import android.view.View

class ItemClickListener(
    private val action: (adapter: d.j.a.b.a.b<*, *>?, v: View?, position: Int) -> Unit
): d.j.a.b.a.b.c {
    /**
     * Forwards the adapter, view and position unchanged.
     */
    override fun a(adapter: d.j.a.b.a.b<*, *>?, v: View?, position: Int) {
        action(adapter, v, position)
    }
}
