/*
 * A UseCase whose AppConfig stream is exactly the Flowable the given repository's loadConfigs
 * returns, with no operators added.
 */
package app.config.interactor

import app.domain.config.ConfigRepository
import app.usecase.UseCase
import com.code.domain.app.model.AppConfig
import io.reactivex.rxjava3.core.Flowable

/**
 * Builds its stream from the repository's loadConfigs.
 */
internal class LoadConfigsUseCase(
    appName: String
) : UseCase<ConfigRepository, AppConfig> {

    override fun flowable(repo: ConfigRepository): Flowable<AppConfig> =
        repo.loadConfigs()
}
