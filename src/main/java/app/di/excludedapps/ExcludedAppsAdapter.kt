/*
 * Binds AppInfo rows for the excluded-apps list by handing every constructor argument straight to
 * DataBindingAdapter, with no behavior of its own.
 */
package app.di.excludedapps

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.view.base.adapter.DataBindingAdapter
import app.ui.widget.ProgressController
import app.ui.widget.RefreshController
import app.ui.widget.ToggleListener
import com.code.domain.app.model.AppInfo
import com.code.app.view.main.setup.excludedapps.ExcludedAppsViewModel

/**
 * The constructor takes recyclerView before layoutId, and the superclass call swaps them back. The
 * three controllers default to null when the caller omits them.
 */
class ExcludedAppsAdapter(
    recyclerView: RecyclerView,
    layoutId: Int,
    viewModel: ExcludedAppsViewModel,
    lifecycleOwner: LifecycleOwner,
    refreshController: RefreshController? = null,
    toggleListener: ToggleListener? = null,
    progressController: ProgressController? = null
) : DataBindingAdapter<AppInfo>(
    layoutId,
    recyclerView,
    viewModel,
    lifecycleOwner,
    refreshController,
    toggleListener,
    progressController
)
