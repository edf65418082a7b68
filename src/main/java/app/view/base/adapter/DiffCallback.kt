package app.view.base.adapter

import app.assets.Matcher
import n.z.b.n_2

class DiffCallback<T>(oldList: List<T>, newList: List<T>) : n_2.b() {

    /**
     * Copies both lists so later changes to the given lists don't affect the diff.
     */
    val oldData = oldList.toList()
    val newData = newList.toList()

    override fun d(): Int {
        return oldData.size
    }

    override fun c(): Int {
        return newData.size
    }

    override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val one = oldData[oldItemPosition]
        val two = newData[newItemPosition]

        return if (one is Matcher && two is Matcher) {
            !one.matches(two)
        } else {
            // Items that are not both Matcher fall back to equals.
            oldData[oldItemPosition] == newData[newItemPosition]
        }
    }

    override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldData[oldItemPosition] == newData[newItemPosition]
    }

}
