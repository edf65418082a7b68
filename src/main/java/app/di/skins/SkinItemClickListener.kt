/*
 * Wraps a Kotlin lambda as BaseQuickAdapter's child-click listener, passing the adapter, the
 * clicked view and the position through unchanged.
 */
package app.di.skins

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter

class SkinItemClickListener(
    private val listener: (BaseQuickAdapter<*, *>, View, Int) -> Unit
): BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        listener.invoke(adapter, view, position)
    }
}
