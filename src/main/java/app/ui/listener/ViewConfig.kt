package app.ui.listener

import android.content.Context
import android.view.View

class ViewConfig(context: Context) {

  // Properties
  var titleResId: Int? = null
  var iconResId: Int? = null
  var contentView: View? = null
  /**
   * Cancelable unless set to false; title, icon and content start null.
   */
  var cancelable: Boolean = true
  var messageResId: Int? = null

  // The names the dialog's caller reads (it knows this class as AlertBuilder)
  val builder get() = themeHelper
  val titleRes get() = titleResId
  val messageRes get() = messageResId
  val customView get() = contentView
  val isCancelable get() = cancelable

  val themeHelper = androidx.appcompat.app.AlertDialog.Builder(context)
}
