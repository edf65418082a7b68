package app.view.base.adapter

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ui.widget.ProgressController
import app.ui.widget.RefreshController
import app.ui.widget.ToggleListener

/**
 * Base adapter binding each item to its row through data binding
 *
 */
abstract class DataBindingAdapter<T>(
    layoutResId: Int,
    recyclerView: RecyclerView? = null,
    viewModel: PagedViewModel<List<T>>? = null,
    viewLifecycleOwner: LifecycleOwner? = null,
    refreshView: RefreshController? = null,
    emptyView: ToggleListener? = null,
    messageView: ProgressController? = null

) : BaseAdapter<T, AdBindingViewHolder>(
    layoutResId, recyclerView, viewModel, viewLifecycleOwner, refreshView, emptyView, messageView
) {

    override fun e(view: View?): AdBindingViewHolder {
        return createBindingHolder(view)
    }

    /**
     * Requires a non-null view; subclasses may override to build their own holder.
     */
    open fun createBindingHolder(view: View?) = AdBindingViewHolder(view!!)

    override fun d(helper: AdBindingViewHolder, item: T?) {
        // The ad view is hidden on every row bound here.
        helper.adView?.setVisible(false)

        // A holder without a binding is left unbound, as its creation may have failed.
        helper.binding?.also {
            it.setVariable(1, item)
            it.e()
        }
    }
}
