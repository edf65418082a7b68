/*
 * Names an ad network and initializes it from a string-keyed asset map.
 */
package app.ads

import android.content.Context

interface AdNetwork {
    val name: String
    fun initialize(context: Context, assets: HashMap<String, String>)
}
