/*
 * Binds SkinItem rows through DataBindingAdapter and registers the select button in each row for
 * child clicks, so a listener such as SkinItemClickListener receives them. The recyclerView
 * argument is accepted, but null goes to the superclass, and no refresh, toggle or progress
 * controller is used.
 */
package app.di.skins

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import app.view.base.adapter.AdBindingViewHolder
import app.view.base.adapter.DataBindingAdapter
import com.code.app.view.main.skins.TabSkinsViewModel
import com.lockscreen.musicplayer.lockscreenplayer.R

class SkinsAdapter(
    layoutId: Int,
    recyclerView: RecyclerView?,
    viewModel: TabSkinsViewModel,
    lifecycleOwner: LifecycleOwner
) : DataBindingAdapter<SkinItem>(
    layoutId = layoutId,
    recyclerView = null,
    viewModel = viewModel,
    lifecycleOwner = lifecycleOwner,
    refreshController = null,
    toggleListener = null,
    progressController =  null,
) {
    // Both holder paths register child clicks on the select button
    override fun createBaseViewHolder(view: View): AdBindingViewHolder {
        // Builds the holder with the superclass createBindingHolder, not createBaseViewHolder,
        // then adds btnSelect, so this path matches the one below.
        val holder = super.createBindingHolder(view)
        holder.addOnClickListener(R.id.btnSelect)
        return holder
    }

    override fun createBindingHolder(view: View): AdBindingViewHolder {
        val holder: AdBindingViewHolder = super.createBindingHolder(view)
        holder.addOnClickListener(R.id.btnSelect)
        return holder
    }
}
