package app.rxcache

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Factory of pick-up occurrence for cache through the RxJava extension functions.
 */
interface CacheProvider {
    /**
     * Each method looks up the entry for key. Options decide whether a stored entry is reused or
     * replaced.
     */
    fun cacheFlowable(
        original: Completable,
        key: Any,
        options: CacheOptions,
    ): Completable

    fun <T : Any> cacheSingle(
        original: Maybe<T>,
        key: Any,
        options: CacheOptions,
    ): Maybe<T>

    fun <T : Any> cacheObservable(
        original: Observable<T>,
        key: Any,
        options: CacheOptions,
    ): Observable<T>

    fun <T : Any> cacheMaybe(
        original: Single<T>,
        key: Any,
        options: CacheOptions,
    ): Single<T>

    /**
     * Remove all cache pick-up occurrence registered in this [CacheProvider].
     */
    fun evictAll()

    companion object CacheProviderHolder {
        // Created lazily on first access
        private var provider: CacheProvider? = null

        // The first call builds a provider with a 12-hour maximum age and keeps it. Later calls
        // return that same instance.
        @Synchronized
        fun getProvider(): CacheProvider = provider ?: CacheProviderImpl(12L,
            TimeUnit.HOURS).also {
            provider = it
        }
    }
}
