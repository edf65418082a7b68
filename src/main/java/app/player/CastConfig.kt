/*
 * Global mutable cast settings: an application id string and CastOptions, which stay null until
 * set.
 */
package app.player

import com.google.android.gms.cast.framework.CastOptions

object CastConfig {
    var appId = "CC1AD845"

    var castOptions: CastOptions? = null
}
