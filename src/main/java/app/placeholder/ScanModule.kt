package app.placeholder

import app.di.handler.MainPostExecutionThread
import app.di.handler.PostExecutionThread
import javax.inject.Provider

/** Use case results reach their callbacks on the main thread. */
internal class ScanModule(private val module: Marker, private val thread: Provider<MainPostExecutionThread>) :
    Provider<PostExecutionThread> {
    override fun get(): PostExecutionThread = thread.get()
}
