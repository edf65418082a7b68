package app.ads

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.TextView

/**
 * Every asset slot is exposed as a non-null view. bind receives the ad info together with the
 * id of the layout to show.
 */
interface NativeAdView {
    val iconView: View
    val titleView: TextView
    val bodyView: TextView
    val advertiserView: TextView
    val ctaButton: Button
    val mediaView: View
    val adChoicesView: View
    val containerView: View
    val privacyView: View
    fun setOptionsView(optionsView: View)
    fun setIcon(iconDrawable: Drawable?)
    fun setVisible(visible: Boolean)
    val context: Context
    fun bind(adInfo: AdInfo, layoutId: Int)
    val isAttached: Boolean
}
