package app.player

import d.m.b.b.e1

/**
 * playWhenReady is fixed at construction. Each invoke passes it to player.m.
 */
class PlayerCommand(
    private val owner: CastPlayer.FadingControlDispatcher,
    private val player: e1,
    private val playWhenReady : Boolean
) : () -> Unit {
    override fun invoke() {
        player.m(playWhenReady)
    }
}
