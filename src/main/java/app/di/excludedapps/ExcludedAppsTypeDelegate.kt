/*
 * Maps each AppInfo to one of two row layouts by its type, so one list can mix excluded-app rows
 * with a button row.
 */
package app.di.excludedapps

import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.code.domain.app.model.AppInfo
import com.lockscreen.musicplayer.lockscreenplayer.R

class ExcludedAppsTypeDelegate : MultiTypeDelegate<AppInfo>(){
    init {
        registerItemType(AppInfo.TYPE_ITEM, R.layout.list_item_app_excluded)
        registerItemType(AppInfo.TYPE_BUTTON, R.layout.list_item_app_button)
    }

    /**
     * The non-null assertion throws on a null item instead of picking a layout.
     */
    override fun getItemType(item: AppInfo?) = item!!.type

}
