package app.di.module

import app.di.handler.MainPostExecutionThread
import app.di.handler.PostExecutionThread
import javax.inject.Provider

/** Use case results reach their callbacks on the main thread. */
internal class PostExecutionThreadFactory(private val module: SchedulerModule, private val thread: Provider<MainPostExecutionThread>) :
    Provider<PostExecutionThread> {
    override fun get(): PostExecutionThread = thread.get()
}
