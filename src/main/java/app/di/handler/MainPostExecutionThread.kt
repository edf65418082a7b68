/*
 * Supplies Android's main-thread scheduler, where BaseUseCase delivers use-case results.
 */
package app.di.handler

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler

internal class MainPostExecutionThread : PostExecutionThread {

    override fun getScheduler(): Scheduler {
        return AndroidSchedulers.mainThread()
    }
}
