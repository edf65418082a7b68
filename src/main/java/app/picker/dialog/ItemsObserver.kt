/*
 * Passes each non-null list of picker items to the callback and drops null values.
 */
package app.picker.dialog

import androidx.lifecycle.Observer

class ItemsObserver(private val callback: (items: List<PickerItem>) -> Unit) : Observer<List<PickerItem>> {
    override fun onChanged(items: List<PickerItem>?) {
        if (items == null) return
        callback.invoke(items)
    }
}
