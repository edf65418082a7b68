/*
 * Routes clicks on excluded-app rows. An AppInfo of button type starts the installed-app picker,
 * and any other AppInfo opens an options sheet for that row and its position.
 */
package app.setup

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import app.sheetview.listener.AppUtils
import com.code.app.view.main.setup.TabSetupFragment
import com.code.domain.app.model.AppInfo
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

internal class ExcludedAppItemClickFunction(
    private val fragment: TabSetupFragment
) : (BaseQuickAdapter<Any, *>, View, Int) -> Unit {
    override fun invoke(adapter: BaseQuickAdapter<Any, *>, view: View, position: Int) {
        (adapter.getItem(position) as? AppInfo)?.let {
            // Items that are not AppInfo are ignored by the safe cast above.
            if (it.type == AppInfo.TYPE_BUTTON) {
                // The picker suspends while apps load, so it runs in the fragment's lifecycle
                // scope and is cancelled when that lifecycle is destroyed.
                fragment.lifecycleScope.launch {
                    ExcludedAppsPickerCoroutine(fragment).invoke()
                }
            } else {
                AppUtils.showSheet(fragment, ExcludedAppOptionsSheet(fragment, it, position))
            }
        }
    }
}
