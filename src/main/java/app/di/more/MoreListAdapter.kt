/*
 * Binds MoreItem rows through DataBindingAdapter, handing on the layout, RecyclerView, view model
 * and lifecycle owner as given; the refresh, empty view and progress controllers are optional and
 * default to null.
 */
package app.di.more

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.view.base.adapter.DataBindingAdapter
import app.ui.widget.ProgressController
import app.ui.widget.RefreshController
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.more.MoreMenuViewModel

class MoreListAdapter(
    recyclerView: RecyclerView,
    layoutId: Int,
    viewModel: MoreMenuViewModel,
    lifecycleOwner: LifecycleOwner,
    refreshController: RefreshController? = null,
    emptyView: EmptyMessageView? = null,
    progressController: ProgressController? = null
) : DataBindingAdapter<MoreItem>(
    layoutId, recyclerView, viewModel, lifecycleOwner, refreshController, emptyView, progressController
)
