package app.placeholder

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Provider

/** The scheduler that use cases run their work on. */
class ConfigModule(private val module: Marker) : Provider<Scheduler> {
    override fun get(): Scheduler = Schedulers.io()
}
