/*
 * Predicate that matches listeners equal to a fixed target, using equals.
 */
package app.player

class ListenerMatcher(private val target: MediaPlayer.PlayerListener) : (MediaPlayer.PlayerListener) -> Boolean {
    override fun invoke(listener: MediaPlayer.PlayerListener): Boolean = listener == target
}
