package app.di.more

import com.lockscreen.musicplayer.lockscreenplayer.R

class MoreAdapter :  d.j.a.b.a.h.a<MoreItem>() {
    init {
        // Keys 0 and 1 equal ItemType.ITEM and ItemType.APPS ordinals.
        this.b(0, R.layout.list_item_more)
        this.b(1, R.layout.list_item_more_app)
    }

    /**
     * The item must not be null; the !! throws otherwise.
     */
    override fun a(data: MoreItem?): Int = data!!.type.ordinal
}
