package app.di.skins

object ClearUsedSkinFlag : Function1<SkinItem, Unit> {
    override fun invoke(p1: SkinItem) {
        // Mutates the passed instance directly; no copy is made.
        p1.used = false
    }
}
