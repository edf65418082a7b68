/*
 * Shows PickerItem rows through the data-binding base adapter, passing null for its three trailing
 * parameters. Every view holder it creates reports clicks on the row's select checkbox, so
 * PickerFragment's item child click listener receives them.
 */
package app.picker.dialog

import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.view.base.adapter.AdBindingViewHolder
import app.view.base.adapter.DataBindingAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lockscreen.musicplayer.lockscreenplayer.R
import com.code.app.view.main.picker.PickerViewModel

/**
 * Adapter of the picker list; registers child clicks on the select checkbox of each row.
 */
class PickerAdapter(
        @LayoutRes
        layoutId: Int,
        recyclerView: RecyclerView,
        viewModel: PickerViewModel,
        lifecycleOwner: LifecycleOwner)
    : DataBindingAdapter<PickerItem>(layoutId,
        recyclerView,
        viewModel,
        lifecycleOwner,
        null,
        null,
        null) {

  /**
   * Both holder factories build the holder through the base createBindingHolder and register
   * cbSelect. A holder gets the click wiring whichever factory the base adapter calls, and it is
   * registered only once.
   */
  override fun createBaseViewHolder(view: View): AdBindingViewHolder {
    val holder = super.createBindingHolder(view)
    holder.addOnClickListener(R.id.cbSelect)
    return holder
  }

  override fun createBindingHolder(view: View): AdBindingViewHolder {
    val holder = super.createBindingHolder(view)
    holder.addOnClickListener(R.id.cbSelect)
    return holder
  }

}
