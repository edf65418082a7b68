package app.setup

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.code.app.view.main.setup.TabSetupFragment

/**
 * Keeps the fragment but ignores every click.
 */
class ExcludedAppItemOptionsClickFunction(private val fragment: TabSetupFragment) :
    (BaseQuickAdapter<Any, *>, View, Int) -> Unit {
    override fun invoke(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        // Option clicks on excluded apps trigger no action
    }
}
