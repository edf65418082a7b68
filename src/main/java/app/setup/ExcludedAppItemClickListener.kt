/*
 * Adapts a lambda to the adapter's item-click listener, casting the adapter to Any items in the
 * same way the child-click listener does.
 */
package app.setup

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

class ExcludedAppItemClickListener(
    private val clickHandler: (BaseQuickAdapter<Any, *>, View, Int) -> Unit
) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        @Suppress("UNCHECKED_CAST")
        val baseQuickAdapter = adapter as BaseQuickAdapter<Any, *>
        clickHandler(baseQuickAdapter, view, position)
    }
}
