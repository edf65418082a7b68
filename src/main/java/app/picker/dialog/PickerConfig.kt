/*
 * Picker settings that PickerFragment's constructor copies into its fields. items is a new list,
 * so later changes to the given list do not reach it.
 */
package app.picker.dialog

import com.lockscreen.musicplayer.lockscreenplayer.R

class PickerConfig(
  items: List<PickerItem>
) {
  var title: String = ""
  val items: ArrayList<PickerItem> = ArrayList(items)
  var allowMultiple: Boolean = true
  var showActions: Boolean = true
  var showHeader: Boolean = true
  var columnCount: Int = 4
  var itemSpacing: Int = 4
  var itemLayoutRes: Int = R.layout.list_item_picker
  var statusTextRes: Int = R.string.message_picker_status
}
