/*
 * Runnable that shows a promotion dialog while its Activity is still alive, first loading the
 * promotion image with Glide into PromotionImageCallback when there is one.
 */
package app.promotion

import android.app.Activity
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.code.domain.app.model.Promotion
import java.util.Date

class PromotionShowTask(
    private val dialogHelper: PromotionDialogHelper,
    private val activity: Activity,
    private val promotion: Promotion
) : Runnable {

    override fun run() {
        // The show time is stored before the image loads, so it is saved even when the dialog
        // appears later or without its image.
        if (!(activity.isDestroyed or activity.isFinishing)) {
            // Remember when a promotion was last shown
            dialogHelper.preferences.edit()
                .putLong("LAST_PROMOTION_TIME_PREF_KEY", Date().time)
                .apply()

            if (!TextUtils.isEmpty(promotion.imageUrl)) {
                val requestBuilder = Glide.with(activity)
                    .load(promotion.imageUrl)
                val callback = PromotionImageCallback(dialogHelper, activity, promotion)
                requestBuilder.into(callback)
            } else {
                dialogHelper.showPromotion(activity, promotion, null)
            }
        }
    }
}
