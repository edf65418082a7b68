/*
 * View holder for a row that may hold a native ad container and a data-binding handle. Either one
 * stays null when the layout lacks it or when setup throws.
 */
package app.view.base.adapter

import ads.nativeview.NativeAdHolder
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseViewHolder
import com.lockscreen.musicplayer.lockscreenplayer.R

class AdBindingViewHolder(view: View) : BaseViewHolder(view) {

    var binding: ViewDataBinding? = null
    var adView: NativeAdHolder? = null

    init {
        try {
            // The ad container is optional, so layouts without it leave adView null.
            val adFl = view.findViewById<ViewGroup?>(R.id.adContainer)
            adFl?.let { adView = NativeAdHolder(it) }
            binding = DataBindingUtil.bind(view)
        } catch (e: Throwable) {
            // The holder stays usable without ad view or binding
        }
    }
}
