/*
 * Makes cache expiry follow virtual time: the computation scheduler is replaced by a TestScheduler
 * that the test advances by hand.
 */
package app.rxcache

import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/** The app's result cache: a kept value serves until its 12 hours are over; a failure is not kept. */
class CacheExpiryTest {
    /**
     * The handler is installed when the instance is created, before any cacheMaybe call. The After
     * method restores the real schedulers for other tests.
     */
    private val clock = TestScheduler().also { clock -> RxJavaPlugins.setComputationSchedulerHandler { clock } }

    @After
    fun resetClock() = RxJavaPlugins.reset()

    @Test
    fun keptValueServesUntilItExpiresAndAFailureIsLoadedAgain() {
        var loads = 0
        val load = Single.fromCallable { ++loads }
        fun cached() = load.cacheMaybe("stations", CacheOptions(refresh = false)).blockingGet()
        assertEquals(1, cached())
        clock.advanceTimeBy(12, TimeUnit.HOURS)
        // At exactly 12 hours the kept value still serves. Only at 13 hours is the loader called
        // again, giving 2.
        assertEquals(1, cached())
        clock.advanceTimeBy(1, TimeUnit.HOURS)
        assertEquals(2, cached())

        var attempts = 0
        val failing = Single.fromCallable { if (++attempts == 1) throw IllegalStateException("offline") else attempts }
        fun kept() = failing.cacheMaybe("account", CacheOptions(refresh = false))
        // The first attempt fails and comes back as an error. The next call loads again and gets
        // 2, showing the failure was not kept.
        assertEquals("offline", kept().test().errors().single().message)
        assertEquals(2, kept().blockingGet())
    }
}
