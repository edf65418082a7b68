/*
 * Adapts a list of items to ViewPager pages, building each page's holder from a factory the
 * provider picks for that item. Live holders sit in a SparseArray keyed by position:
 * instantiateItem adds them, destroyItem removes and recycles them, and setPrimaryItem walks them
 * so only the current page is activated. primaryPosition is saved and restored through a Bundle,
 * and it stops repeated setPrimaryItem calls for the same page from running that walk again.
 */
package app.banner.holder

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.media.listener.ItemClickListener
import app.media.listener.ViewHolderFactoryProvider

public class BannerPagerAdapter<T> constructor(context: Context, viewCreatorProvider: ViewHolderFactoryProvider<T>) : PagerAdapter() {
    val inflater: LayoutInflater
    val viewCreatorProvider: ViewHolderFactoryProvider<T>
    val holders: SparseArray<BannerViewHolder<T>>
    var items: ArrayList<T>
    var itemClickListener: ItemClickListener? = null
        set(itemClickListener) {
            field = itemClickListener
        }
    var pageWidth: Float = 1.0f
    var primaryPosition: Int = -1

    init {
        this.inflater = LayoutInflater.from(context)
        this.holders = SparseArray()
        this.items = ArrayList<T>()
        this.viewCreatorProvider = viewCreatorProvider
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: kotlin.Any) {
        // The position leaves the map even when obj is not a holder.
        this.holders.remove(position)
        val holder = obj as? BannerViewHolder<*>
        if (holder != null) {
            container.removeView(holder.itemView)
            // Detaches the holder's base fields from its view and click callback before recycle.
            holder.itemView = null
            holder.listener = null
            holder.recycle()
        }
    }

    override fun getCount(): Int {
        return this.items.size
    }

    // Pages are always recreated when the data set changes.
    override fun getItemPosition(obj: kotlin.Any): Int {
        return POSITION_NONE
    }

    override fun getPageWidth(position: Int): Float {
        return this.pageWidth
    }

    override fun instantiateItem(container: ViewGroup, position: Int): kotlin.Any {
        val item = this.items.get(position)
        // The provider must return a factory for every item, because a null factory throws here.
        val holder = this.viewCreatorProvider.getFactory(item)!!.createViewHolder(this.inflater, container, position)
        holder.listener = this.itemClickListener
        holder.bind(item, position)
        // Index 0 puts the new page beneath views already in the container.
        container.addView(holder.itemView, 0)
        this.holders.put(position, holder)
        return holder
    }

    override fun isViewFromObject(view: View, obj: kotlin.Any): kotlin.Boolean {
        return view === (obj as? BannerViewHolder<*>)?.itemView
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        if (state is Bundle) {
            state.classLoader = loader
            this.primaryPosition = state.getInt("primary_position", -1)
        }
    }

    override fun saveState(): Parcelable {
        val bundle = Bundle()
        bundle.putInt("primary_position", this.primaryPosition)
        return bundle
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: kotlin.Any) {
        // If 0 is already primary, another call for 0 skips the loop, and setData resets this to
        // -1 so the next call activates again.
        if (position != this.primaryPosition) {
            this.primaryPosition = position
            val count = this.holders.size()
            var i = 0
            while (i < count) {
                val key = this.holders.keyAt(i)
                this.holders.valueAt(i).setActivated(key == position)
                i++
            }
        }
    }
}
