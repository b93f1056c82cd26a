package app.rxcache

import fo.b_2
import fo.j_2
import fo.n_2
import fo.t_2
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
        original: b_2,
        key: Any,
        options: CacheOptions,
    ): b_2

    fun <T : Any> cacheSingle(
        original: j_2<T>,
        key: Any,
        options: CacheOptions,
    ): j_2<T>

    fun <T : Any> cacheObservable(
        original: n_2<T>,
        key: Any,
        options: CacheOptions,
    ): n_2<T>

    fun <T : Any> cacheMaybe(
        original: t_2<T>,
        key: Any,
        options: CacheOptions,
    ): t_2<T>

    /**
     * Remove all cache pick-up occurrence registered in this [CacheProvider].
     */
    fun evictAll()

    companion object CacheProviderHolder {
        // Created lazily on first access
        private var provider: CacheProvider? = null

        // The first call builds a provider with a 12-hour maximum age and keeps it. Later calls
        // return that same instance.
        fun getProvider(): CacheProvider = provider ?: CacheProviderImpl(12L,
            TimeUnit.HOURS).also {
            provider = it
        }
    }
}
