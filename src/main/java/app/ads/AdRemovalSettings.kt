/*
 * Decides whether ads show: they stay enabled until the billing manager reports either listed
 * product as purchased.
 */
package app.ads

import app.billing.BillingManager
import app.config.local.ConfigLoader

class AdRemovalSettings(private val iabManager: BillingManager) : AdSettings {
  /**
   * Evaluated on each read, so a later purchase takes effect immediately.
   */
  override val isEnabled get() =
    !(iabManager.isPurchased("com.lockscreen.musicplayer.lockscreenplayer.remove_ads") ||
        iabManager.isPurchased("com.lockscreen.musicplayer.lockscreenplayer.full_version"))

  override val isAdFree: Boolean = false

  override fun reset() {
    ConfigLoader.readCachedConfig(null)
  }

  init {
    // The cached config is read on every construction.
    reset()
  }
}
