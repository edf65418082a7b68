/*
 * Records the cache directory in PlayerConfig, then returns a CastPlayer bound to the application
 * context.
 */
package app.player

import android.content.Context

object PlayerFactory : (Context) -> MediaPlayer {
    override fun invoke(context: Context): MediaPlayer {
        PlayerConfig.cacheDir = context.cacheDir
        return CastPlayer(context.applicationContext)
    }
}
