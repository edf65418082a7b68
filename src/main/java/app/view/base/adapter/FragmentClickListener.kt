/*
 * Forwards any click to the fragment's handleClick, ignoring which view was clicked.
 */
package app.view.base.adapter

import android.view.View
import com.code.app.view.base.BaseFragment

class FragmentClickListener(private val fragment: BaseFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.handleClick()
    }

}
