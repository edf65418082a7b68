/*
 * Hands a config repository's observeConfigs stream to the use-case machinery unchanged, emitting
 * each AppConfig it produces.
 */
package app.config.interactor

import app.domain.config.ConfigRepository
import app.usecase.UseCase
import com.code.domain.app.model.AppConfig
import io.reactivex.rxjava3.core.Flowable

internal class ObserveConfigsUseCase : UseCase<ConfigRepository, AppConfig> {

    override fun flowable(repo: ConfigRepository): Flowable<AppConfig> =
        repo.observeConfigs()
}
