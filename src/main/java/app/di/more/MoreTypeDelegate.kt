/*
 * Picks a row layout from the item's ItemType ordinal: 0 for list_item_more, 1 for
 * list_item_more_app. A null item throws.
 */
package app.di.more

import com.lockscreen.musicplayer.lockscreenplayer.R

class MoreTypeDelegate :  com.chad.library.adapter.base.util.MultiTypeDelegate<MoreItem>() {
    init {
        this.registerItemType(0, R.layout.list_item_more)
        this.registerItemType(1, R.layout.list_item_more_app)
    }

    override fun getItemType(item: MoreItem?): Int = item!!.type.ordinal
}
