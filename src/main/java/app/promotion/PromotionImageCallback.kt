package app.promotion

import android.app.Activity
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.transition.Transition
import com.code.domain.app.model.Promotion
import com.bumptech.glide.request.target.SimpleTarget

class PromotionImageCallback(
    private val dialogHelper: PromotionDialogHelper,
    private val activity: Activity,
    private val promotion: Promotion
) :
    SimpleTarget<Drawable>() {

    // The image is ready: show the promotion with it
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // Both overrides call showPromotion, so the promotion appears whether or not an image
        // arrives.
        dialogHelper.showPromotion(activity, promotion, resource)
    }

    // No image: show the promotion without one
    override fun onLoadFailed(drawable: Drawable?) {
        dialogHelper.showPromotion(activity, promotion, null)
    }
}
