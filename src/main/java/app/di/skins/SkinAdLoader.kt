/*
 * Takes a changed flag and may show an interstitial ad on the skins fragment's activity, with odds
 * from the local main config.
 */
package app.di.skins

import app.config.local.ConfigLoader
import com.code.app.view.main.skins.TabSkinsFragment

class SkinAdLoader(private val fragment: TabSkinsFragment) : Function1<Boolean, Unit> {
    override fun invoke(changed: Boolean) {
        // An ad is considered only when nothing changed. Nothing happens if the fragment has no
        // activity.
        if (!changed) {
            fragment.adManager.get().interstitial.get().let {
                fragment.activity?.let { activity ->
                    it.maybeShow(
                        activity,
                        it.rollChance(ConfigLoader.getLocalConfigMain(null).interstitialChance)
                    )
                }
            }
        }
    }

}
