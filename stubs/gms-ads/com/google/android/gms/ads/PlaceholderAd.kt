// Part of the Play services Ads stand-in (not served here): the plain placeholder every loaded
// ad shows, one solid shape with the word "Ad", and the main-looper post that completes a load.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView

object PlaceholderAd {
    @JvmStatic
    fun view(context: Context): TextView = TextView(context).apply {
        text = "Ad"
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32))
    }

    @JvmStatic
    fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}
