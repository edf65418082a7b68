package app.picker.dialog

import android.view.View

/**
 * The picker's buttons, told apart by code: 0 Done publishes the selected items and closes the
 * picker, 1 Clear unselects every item, 2 Create confirms.
 */
class PickerClickListener(private val code: Int, private val fragment: PickerFragment) : View.OnClickListener {

  override fun onClick(view: View) {
    when (code) {
      0 -> {
        fragment.selectionLiveData.value = fragment.adapter.data.filter { it.selected }
        fragment.dismissIfShowing()
      }
      1 -> {
        fragment.adapter.data.forEach { it.selected = false }
        fragment.adapter.notifyDataSetChanged()
        fragment.updateSelectedCount()
      }
      2 -> fragment.confirmLiveData.value = true
    }
  }
}
