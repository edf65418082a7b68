/*
 * Forwards each click, with its possibly null view, to the given lambda.
 */
package app.sheetview.listener

import android.view.View

class FunctionClickListener(private val callback: (View?) -> Unit) : View.OnClickListener {

    override fun onClick(v: View?) {
        callback.invoke(v)
    }

}
