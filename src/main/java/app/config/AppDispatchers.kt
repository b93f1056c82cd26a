package app.config

import app.concurrent.AppExecutors
import app.session.SchedulerSet
import bp.a_2
import eo.b_2
import fo.s_2
import java.util.concurrent.Executor

class AppDispatchers : SchedulerSet {

    private val newThreadScheduler: s_2 = a_2.c()
    private val singleThreadScheduler: s_2 = a_2.c()
    override val ioScheduler: s_2 = a_2.b()
    override val computationScheduler: s_2 = a_2.a()
    override val mainScheduler: s_2 = b_2.c()
    private val mainExecutor: Executor = AppExecutors.MAIN_THREAD

    /**
     * Returns the same instance on every call; getExecutor likewise always returns mainExecutor.
     */
    override fun getSingleScheduler(): s_2{
        return newThreadScheduler
    }

    override fun getExecutor(): Executor {
        return mainExecutor
    }
}
