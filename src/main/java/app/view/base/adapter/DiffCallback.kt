/*
 * Diff rules for BaseAdapter, computed on snapshot copies of the old and new lists.
 */
package app.view.base.adapter

import app.assets.Matcher
import androidx.recyclerview.widget.DiffUtil

class DiffCallback<T>(oldList: List<T>, newList: List<T>) : DiffUtil.Callback() {

    /**
     * The copies keep the diff stable while the adapter clears and refills its live list.
     */
    val oldData = oldList.toList()
    val newData = newList.toList()

    override fun getOldListSize(): Int {
        return oldData.size
    }

    override fun getNewListSize(): Int {
        return newData.size
    }

    /**
     * When both items are Matcher, the result comes from matches; otherwise it comes from equals.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val one = oldData[oldItemPosition]
        val two = newData[newItemPosition]

        return if (one is Matcher && two is Matcher) {
            !one.matches(two)
        } else {
            oldData[oldItemPosition] == newData[newItemPosition]
        }
    }

    /**
     * Identity here is plain equality, so duplicate equal items may be paired with each other.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldData[oldItemPosition] == newData[newItemPosition]
    }

}
