/*
 * Builds the fixed list of ten lock screen skins and marks the one the user picked. The pick is
 * stored in shared preferences as a layout resource entry name. getSkins turns that name back into
 * a layout id, marks the matching skin as used, and locks skins 4 to 10 unless the full version is
 * bought. fetch does nothing, so in this class reload, which publishes the list through reset, is
 * the only path that produces data.
 */
package com.code.app.view.main.skins

import android.content.Context
import app.billing.BillingManager
import app.di.skins.SkinItem
import app.sheetview.listener.AppUtils
import app.view.base.adapter.PagedViewModel
import com.lockscreen.musicplayer.lockscreenplayer.R
import dagger.Lazy

class TabSkinsViewModel(private val context: Context) : PagedViewModel<List<SkinItem>>() {

    companion object {
        /**
         * Holds a resource entry name rather than a numeric id, because generated resource ids can
         * change between builds while names stay stable.
         */
        const val PREF_KEY_SELECTED_SKIN = "selected_skin_id"
    }

    /**
     * Must be set before reload, because getSkins reads the purchase state through it.
     */
    lateinit var iabManager: Lazy<BillingManager>

    override fun fetch() {}

    private fun getSkins(): List<SkinItem> {
        // With nothing saved yet, skin 1's entry name is used.
        var layout = AppUtils.getPreferences(context).getString(PREF_KEY_SELECTED_SKIN, null)
        if (layout == null) {
            layout = context.resources.getResourceEntryName(R.layout.activity_lock_screen_player_1)
        }

        var id = context.resources.getIdentifier(layout, "layout", context.packageName)
        // getIdentifier returns 0 when no layout has that name, for example a saved name that no
        // longer exists; skin 1, the default, is then the used one.
        if (id == 0) {
            id = R.layout.activity_lock_screen_player_1
        }
        val isBought = iabManager.get().isPurchased("com.lockscreen.musicplayer.lockscreenplayer.full_version")
        // Skins 1 to 3 are never locked; skins 4 to 10 all share the one purchase flag. At most
        // one item gets used set to true, since the layout ids are distinct.
        return listOf(
                SkinItem(R.layout.activity_lock_screen_player_1, "Skin 1", R.drawable.lock_screen_1).apply { used = id == layoutId },
                SkinItem(R.layout.activity_lock_screen_player_2, "Skin 2", R.drawable.lock_screen_2).apply { used = id == layoutId },
                SkinItem(R.layout.activity_lock_screen_player_3, "Skin 3", R.drawable.lock_screen_3).apply { used = id == layoutId },
                SkinItem(R.layout.activity_lock_screen_player_4, "Skin 4", R.drawable.lock_screen_4).apply { used = id == layoutId; locked = !isBought },
                SkinItem(R.layout.activity_lock_screen_player_5, "Skin 5", R.drawable.lock_screen_5).apply { used = id == layoutId; locked = !isBought },
                SkinItem(R.layout.activity_lock_screen_player_6, "Skin 6", R.drawable.lock_screen_6).apply { used = id == layoutId; locked = !isBought },
                SkinItem(R.layout.activity_lock_screen_player_7, "Skin 7", R.drawable.lock_screen_7).apply { used = id == layoutId; locked = !isBought },
                SkinItem(R.layout.activity_lock_screen_player_8, "Skin 8", R.drawable.lock_screen_8).apply { used = id == layoutId; locked = !isBought },
                SkinItem(R.layout.activity_lock_screen_player_9, "Skin 9", R.drawable.lock_screen_9).apply { used = id == layoutId; locked = !isBought },
                SkinItem(R.layout.activity_lock_screen_player_10, "Skin 10", R.drawable.lock_screen_10).apply { used = id == layoutId; locked = !isBought }
        )
    }

    override fun reload() {
        // Each call creates new SkinItem objects, so flags the fragment set on earlier items are
        // recomputed from preferences and purchase state.
        reset.value = getSkins()
    }

    /**
     * apply updates the in-memory preferences at once, so a reload right after this call already
     * sees the new skin, even before the disk write finishes.
     */
    fun saveSelectedSkin(skinItem: SkinItem) {
        // save selected skin
        AppUtils.getPreferences(context).edit().putString(PREF_KEY_SELECTED_SKIN, context.resources.getResourceEntryName(skinItem.layoutId))
                .apply()
    }

}
