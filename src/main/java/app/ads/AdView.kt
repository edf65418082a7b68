/*
 * Container for an ad: attach a child view with layout params, toggle visibility, and register a
 * destroy callback.
 */
package app.ads

import android.view.View
import android.view.ViewGroup

interface AdView {
    fun attachView(adContainer: View, params: ViewGroup.LayoutParams?)
    fun setAdVisible(visible: Boolean)
    fun setOnDestroyListener(listener: DestroyCallback)
    fun getAdContainer(): ViewGroup
    fun interface DestroyCallback {
        fun onDestroy()
    }
}
