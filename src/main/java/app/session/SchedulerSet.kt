package app.session

import app.scheduler.TaskScheduler
import java.util.concurrent.Executor

/**
 * Exposes one scheduler per role, plus a plain Executor, all read-only.
 */
interface SchedulerSet {
    val ioScheduler: TaskScheduler
    val executor: Executor
    val mainScheduler: TaskScheduler
    val computationScheduler: TaskScheduler
    val singleScheduler: TaskScheduler
}
