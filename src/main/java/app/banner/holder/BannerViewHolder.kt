/*
 * Base page holder: the adapter sets listener, calls bind, flips setActivated for the current page
 * and calls recycle on destroy.
 */
package app.banner.holder

import android.view.View
import app.media.listener.ItemClickListener

public abstract class BannerViewHolder<T> constructor(itemView: View?) {
    var itemView: View? = null
    var listener: ItemClickListener? = null

    init {
        this.itemView = itemView
    }

    abstract fun bind(item: T, position: Int)

    abstract fun recycle()

    abstract fun setActivated(activated: Boolean)
}
