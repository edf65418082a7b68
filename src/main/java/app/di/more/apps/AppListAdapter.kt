/*
 * List adapter for App items that passes its recycler view, layout, view model, lifecycle owner
 * and optional controllers straight to DataBindingAdapter, adding only the shrinkEmptyView flag.
 */
package app.di.more.apps

import androidx.recyclerview.widget.RecyclerView
import app.view.base.adapter.DataBindingAdapter
import app.ui.widget.ProgressController
import app.ui.widget.RefreshController
import com.code.app.view.custom.EmptyMessageView
import com.code.app.view.more.apps.MoreAppListViewModel
import com.code.domain.app.model.App
import androidx.lifecycle.LifecycleOwner

/**
 * The refresh, empty-message and progress controllers default to null, so callers can omit any of
 * them.
 */
class AppListAdapter(
  recyclerView: RecyclerView, layoutResId: Int, viewModel: MoreAppListViewModel,
  lifecycleOwner: LifecycleOwner,
  refreshController: RefreshController? = null,
  emptyMessageView: EmptyMessageView? = null,
  progressController: ProgressController? = null
) : DataBindingAdapter<App>(layoutResId, recyclerView, viewModel, lifecycleOwner,
  refreshController, emptyMessageView, progressController) {

  /**
   * Set by MoreAppView; this list is built without an empty-message view, so nothing reads it yet.
   */
  var shrinkEmptyView = true
}
