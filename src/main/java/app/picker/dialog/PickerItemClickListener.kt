/*
 * Handles clicks on a row's cbSelect by toggling the item's selected flag. When action buttons are
 * shown, it updates the checkbox and count. Otherwise it posts that one item to selectionLiveData
 * and dismisses the sheet. The row is redrawn in both cases.
 */
package app.picker.dialog

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lockscreen.musicplayer.lockscreenplayer.R

class PickerItemClickListener(private val fragment: PickerFragment) : BaseQuickAdapter.OnItemChildClickListener {

  override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
    if (view.id == R.id.cbSelect) {
      val item = fragment.adapter.getItem(position)
      if (item != null) {
        item.selected = !item.selected

        val selected = item.selected
        if (fragment.showActionButtons) {
          view.isSelected = selected
          fragment.updateSelectedCount()
        } else {
          val target = fragment.adapter.getItem(position)
          if (target != null) {
            fragment.selectionLiveData.value = listOf(target)
          }
          fragment.dismissIfShowing()
        }

        fragment.adapter.notifyItemChanged(position)
      }
    }
  }

}
