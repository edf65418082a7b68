/*
 * Adapter base whose rows use AdBindingViewHolder. Each item is handed to the row's binding, and
 * the row's ad part is hidden.
 */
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
    layoutId: Int,
    recyclerView: RecyclerView? = null,
    viewModel: PagedViewModel<List<T>>? = null,
    lifecycleOwner: LifecycleOwner? = null,
    refreshController: RefreshController? = null,
    toggleListener: ToggleListener? = null,
    progressController: ProgressController? = null

) : BaseAdapter<T, AdBindingViewHolder>(
    layoutId, recyclerView, viewModel, lifecycleOwner, refreshController, toggleListener, progressController
) {

    /**
     * Creation goes through the open createBindingHolder, so subclasses can return their own
     * holder type.
     */
    override fun createBaseViewHolder(view: View): AdBindingViewHolder {
        return createBindingHolder(view)
    }

    open fun createBindingHolder(view: View) = AdBindingViewHolder(view)

    override fun convert(helper: AdBindingViewHolder, item: T?) {
        // Ordinary item rows hide the ad holder, so a recycled row does not show an ad.
        helper.adView?.setVisible(false)

        // Rows without a binding get no item. executePendingBindings applies the new item at once
        // instead of on the next frame.
        helper.binding?.also {
            it.setVariable(1, item)
            it.executePendingBindings()
        }
    }
}
