/*
 * Provides the scheduler on which use-case results are observed.
 */
package app.di.handler

import io.reactivex.rxjava3.core.Scheduler

interface PostExecutionThread {
    fun getScheduler(): Scheduler
}
