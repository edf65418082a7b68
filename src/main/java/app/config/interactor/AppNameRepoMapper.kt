package app.config.interactor

import app.domain.config.ConfigRepository
import app.usecase.UseCase
import p.a.a.b.c

/**
 * Builds its stream from the repository's loadConfigs.
 */
internal class AppNameRepoMapper(
    appName: String
) : UseCase<ConfigRepository> {

    override fun createFlowable(repo: ConfigRepository): c =
        repo.loadConfigs()
}
