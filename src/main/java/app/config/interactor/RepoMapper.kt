package app.config.interactor

import app.domain.config.ConfigRepository
import app.usecase.UseCase
import p.a.a.b.c

/**
 * Builds its stream from observeConfigs rather than loadConfigs.
 */
internal class RepoMapper : UseCase<ConfigRepository> {

    override fun createFlowable(repo: ConfigRepository): c =
        repo.observeConfigs()
}
