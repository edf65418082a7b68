/*
 * A predicate that is true only for position index minus two; for example, index 5 accepts
 * position 3.
 */
package app.sheetview.listener

import android.view.View

class IndexFilter(private val index: Int) : (Int, View) -> Boolean {
    override fun invoke(i: Int, view: View): Boolean {
        return i == index - 2
    }
}
