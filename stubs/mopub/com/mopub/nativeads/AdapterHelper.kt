// Stand-in for the MoPub SDK's nativeads.AdapterHelper (not served here): getAdView inflates the
// ad's layout and fills its title and call-to-action views; the view gets one solid colour.
package com.mopub.nativeads

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class AdapterHelper(val context: Context, val start: Int, val interval: Int) {
    fun getAdView(convertView: View?, parent: ViewGroup?, ad: NativeAd, viewBinder: ViewBinder): View {
        val binder = ad.renderer?.viewBinder ?: viewBinder
        val view = convertView ?: LayoutInflater.from(context).inflate(binder.layoutId, parent, false)
        binder.ids["title"]?.let { view.findViewById<TextView>(it)?.text = ad.title }
        binder.ids["callToAction"]?.let { view.findViewById<TextView>(it)?.text = ad.callToAction }
        view.setBackgroundColor(Color.rgb(0xFF, 0xF3, 0xE0))
        return view
    }
}
