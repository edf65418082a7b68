/*
 * Adapts a lambda to BaseQuickAdapter's item click callback, passing the adapter, clicked view and
 * position through unchanged.
 */
package app.di.more

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

class ItemClickListener(
    private val action: (adapter: BaseQuickAdapter<*, *>, v: View?, position: Int) -> Unit
): BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, v: View?, position: Int) {
        action(adapter, v, position)
    }
}
