package reactive

import io.reactivex.Single
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Fails an attempt that gives no result within [timeout] and tries it again, at most [retries]
 * more times; other errors pass on at once.
 */
fun <T> Single<T>.applyTimeout(retries: Long, timeout: Long, unit: TimeUnit): Single<T> =
    timeout(timeout, unit).retry(retries) { it is TimeoutException }
