/*
 * Holds a shared Executor that hands each task to the main thread's message queue.
 */
package app.concurrent

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

object AppExecutors {

    /** Runs each task on the main thread */
    @JvmField
    val MAIN_THREAD: Executor = object : Executor {
        private val handler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            // The task is queued, not run inline, even when execute is called from the main
            // thread.
            handler.post(command)
        }
    }
}
