/*
 * Holds optional title, icon, message and custom-view settings, a cancelable flag that defaults to
 * true, and an AlertDialog builder made from the given context.
 */
package app.ui.listener

import android.content.Context
import android.view.View

class ViewConfig(context: Context) {

  // Properties
  var titleResId: Int? = null
  var iconResId: Int? = null
  var contentView: View? = null
  var cancelable: Boolean = true
  var messageResId: Int? = null

  val builder = androidx.appcompat.app.AlertDialog.Builder(context)
}
