package app.player

import com.google.android.exoplayer2.Player

/**
 * reset is fixed at construction. Each invoke passes it to player.stop.
 */
class PlayerCommand(
    private val owner: CastPlayer.FadingControlDispatcher,
    private val player: Player,
    private val reset : Boolean
) : () -> Unit {
    override fun invoke() {
        player.stop(reset)
    }
}
