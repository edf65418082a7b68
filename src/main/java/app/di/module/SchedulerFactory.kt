package app.di.module

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Provider

/** The scheduler that use cases run their work on. */
class SchedulerFactory(private val module: SchedulerModule) : Provider<Scheduler> {
    override fun get(): Scheduler = Schedulers.io()
}
