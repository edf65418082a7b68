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

  val themeHelper = androidx.appcompat.app.AlertDialog.Builder(context)
}
