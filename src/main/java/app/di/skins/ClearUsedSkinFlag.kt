/*
 * Resets a skin's used flag to false, changing the given SkinItem in place.
 */
package app.di.skins

object ClearUsedSkinFlag : Function1<SkinItem, Unit> {
    override fun invoke(skin: SkinItem) {
        skin.used = false
    }
}
