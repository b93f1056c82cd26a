/*
 * Hands RxJava's shared single, io and computation schedulers, the Android main-thread scheduler
 * and a main-thread executor to SchedulerSet users, each captured once at construction and
 * returned unchanged afterwards.
 */
package app.config

import app.concurrent.AppExecutors
import app.session.SchedulerSet
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Scheduler
import java.util.concurrent.Executor

class AppDispatchers : SchedulerSet {

    /**
     * Kept private and exposed only through the singleScheduler getter below, not as an overridden
     * field.
     */
    private val singleThreadScheduler: Scheduler = Schedulers.single()
    override val ioScheduler: Scheduler = Schedulers.io()
    override val computationScheduler: Scheduler = Schedulers.computation()
    override val mainScheduler: Scheduler = AndroidSchedulers.mainThread()
    private val mainExecutor: Executor = AppExecutors.MAIN_THREAD

    /**
     * Returns the same instance on every call; executor likewise always returns mainExecutor.
     */
    override val singleScheduler: Scheduler
        get() = singleThreadScheduler

    override val executor: Executor
        get() = mainExecutor
}
