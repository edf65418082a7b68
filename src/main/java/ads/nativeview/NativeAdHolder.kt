package ads.nativeview

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.ads.AdInfo
import app.ads.NativeAdView
import com.lockscreen.musicplayer.lockscreenplayer.R

/**
 * Shows a native ad in the given container. bind inflates the ad layout into it; the asset views
 * are then looked up by id in that layout, and the layout's root is the privacy (ad) view.
 * setOptionsView puts an already built ad view in the container instead.
 */
class NativeAdHolder(private val container: ViewGroup) : NativeAdView {
    private val root: View
        get() = container.getChildAt(0) ?: container

    override val iconView: View get() = container.findViewById(R.id.ivAdThumb)
    override val titleView: TextView get() = container.findViewById(R.id.tvAdTitle)
    override val bodyView: TextView get() = container.findViewById(R.id.tvAdDescription)
    override val advertiserView: TextView get() = container.findViewById(R.id.tvSocialContext)
    override val ctaButton: Button get() = container.findViewById(R.id.btnCTA)
    override val mediaView: View get() = container.findViewById(R.id.ivMediaImage)
    override val adChoicesView: View get() = root
    override val containerView: View get() = container.findViewById(R.id.adChoiceImage)
    override val privacyView: View get() = root

    override fun setOptionsView(optionsView: View) {
        container.removeAllViews()
        (optionsView.parent as? ViewGroup)?.removeView(optionsView)
        container.addView(optionsView)
    }

    override fun setIcon(iconDrawable: Drawable?) {
        (iconView as? ImageView)?.setImageDrawable(iconDrawable)
    }

    override fun setVisible(visible: Boolean) {
        container.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override val context: Context
        get() = container.context

    override fun bind(adInfo: AdInfo, layoutId: Int) {
        container.removeAllViews()
        LayoutInflater.from(container.context).inflate(layoutId, container, true)
    }

    override val isAttached: Boolean
        get() = container.isAttachedToWindow
}
