/*
 * Serializable picker row; clicks toggle selected, and toString gives value's string form.
 */
package app.picker.dialog

import java.io.Serializable

class PickerItem(
  var key: String,
  var label: String?,
  var value: Any,
  var payload: Any? = null
) : Serializable {
  var selected: Boolean = false
  var badge: Int? = null

  override fun toString() = value.toString()
}
