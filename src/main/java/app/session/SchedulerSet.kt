/*
 * Groups the RxJava schedulers and an executor so that callers can receive them together.
 */
package app.session

import io.reactivex.Scheduler
import java.util.concurrent.Executor

interface SchedulerSet {
    val ioScheduler: Scheduler
    val executor: Executor
    val mainScheduler: Scheduler
    val computationScheduler: Scheduler
    val singleScheduler: Scheduler

    /**
     * Both this property and computation() return computationScheduler.
     */
    val computation: Scheduler
        get() = computationScheduler

    fun computation(): Scheduler = computationScheduler
}
