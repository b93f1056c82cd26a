package app.rxcache

import fo.j_2
import fo.m_2
import fo.n_2
import fo.s_2
import fo.t_2
import go.c_2
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.TimeUnit

internal class CacheProviderImpl(
    private val maxAge: Long,
    private val timeUnit: TimeUnit,
) : CacheProvider {
    inner class CacheEntry<C, T>(
        private val key: Any,
        private val value: C,
    ) {
        private var disposable: c_2? = null
        private var notification: m_2<T>? = null
        private var disposables = go.a_2()
        /**
         * Expiry is strict. With createdAt 5 and maxAge 12, the entry is valid at 17 and expired
         * at 18.
         */
        private val createdAt = scheduler.d(timeUnit)
        private val creationStack: Array<StackTraceElement> = Thread.currentThread().stackTrace

        /**
         * Dispose the original resources and drop the cached notification.
         *
         * Without [force] this only happens when the current call stack equals the one at creation.
         */
        fun evict(force: Boolean = false) {
            // The cache methods call this unforced. In that case it acts only when the whole
            // current stack matches the one recorded at creation.
            if (force || isStackUnchanged()) {
                notification = null
                // With no disposable recorded, a new one is added instead, so disposable is not
                // null afterwards.
                disposable?.dispose() ?: run { addDisposable(go.b_2.a()) }
                disposables.d()
            }
        }

        /**
         * A disposed entry that still holds a value stays reusable until it is terminated or
         * expired.
         */
        fun isValid() = (hasValue() || !isDisposed()) && !isTerminated() && !isExpired()

        fun getValue() = value

        fun addDisposable(d: c_2) {
            // Only the first disposable decides isDisposed. All of them are collected and disposed
            // together by evict.
            if (disposable == null) {
                disposable = d
            }
            disposables.b(d)
        }

        fun setNotification(n: m_2<T>) {
            notification = n
        }

        fun setNextValue(value: T) {
            notification = m_2.c(value)
        }

        fun setErrorValue(error: Throwable) {
            notification = m_2.b(error)
        }

        private fun isTerminated() = notification?.g() ?: false

        private fun isStackUnchanged() = creationStack.contentEquals(Thread.currentThread().stackTrace)

        private fun hasValue() = notification?.h() == true || notification?.f() == true

        private fun isDisposed() = disposable?.e() ?: false

        private fun isExpired(): Boolean = scheduler.d(timeUnit) > createdAt + maxAge
    }

    /**
     * One key space is shared by all four cache methods. Keys compare by equals and hashCode.
     */
    private val entries: MutableMap<Any, CacheEntry<*, *>> = Collections.synchronizedMap(HashMap())

    private val scheduler: s_2 = bp.a_2.a()

    @Suppress("UNCHECKED_CAST")
    override fun cacheFlowable(
        original: fo.b_2,
        key: Any,
        options: CacheOptions,
    ): fo.b_2 {
        var entry = entries[key] as? CacheEntry<fo.b_2, Any>
        // refresh defaults to true, which builds a new entry on every call.
        if (options.refresh || entry == null || !(entry.isValid())) {
            entry = original.j {
                // This force-evicts whatever entry is mapped under key when the callback runs. The
                // key itself stays mapped.
                if (options.autoDispose) evict(key)
            }.g().let { replay ->
                entry?.evict()
                CacheEntry(key, replay)
            }.also {
                entries[key] = it
            }
        }
        return entry.getValue().k {
            entry.setNotification(m_2.a())
        }.m { entry.setErrorValue(it) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> cacheSingle(
        original: j_2<T>,
        key: Any,
        options: CacheOptions,
    ): j_2<T> {
        var entry = entries[key] as? CacheEntry<j_2<T>, T>
        if (options.refresh || entry == null || !(entry.isValid())) {
            entry = original.g {
                if (options.autoDispose) evict(key)
            }.f().let { replay ->
                entry?.evict()
                CacheEntry(key, replay)
            }.also {
                entries[key] = it
            }
        }
        return entry.getValue()
            .i {
                entry.setNextValue(it)
            }.h {
                entry.setErrorValue(it)
            }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> cacheObservable(
        original: n_2<T>,
        key: Any,
        options: CacheOptions,
    ): n_2<T> {
        var entry = entries[key] as? CacheEntry<n_2<T>, T>
        if (options.refresh || entry == null || !(entry.isValid())) {
            entry = original.D {
                // entry is a captured var. The callback reads whichever entry it holds when it
                // runs, not the one it held when set up.
                entry?.addDisposable(it)
            }.v {
                if (options.autoDispose) evict(key)
            }.n0(1).let { replay ->
                entry?.evict(!(options.share))
                CacheEntry(key, replay.M0())
            }.also {
                entries[key] = it
            }
        }
        return entry.getValue()
            .y {
                entry.setNotification(it)
            }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> cacheMaybe(
        original: t_2<T>,
        key: Any,
        options: CacheOptions,
    ): t_2<T> {
        var entry = entries[key] as? CacheEntry<t_2<T>, T>
        if (options.refresh || entry == null || !(entry.isValid())) {
            entry = original.k {
                if (options.autoDispose) evict(key)
            }.f().let { replay ->
                entry?.evict()
                CacheEntry(key, replay)
            }.also {
                entries[key] = it
            }
        }
        return entry.getValue()
            .o {
                entry.setNextValue(it)
            }.m {
                entry.setErrorValue(it)
            }
    }

    override fun evictAll() {
        // This iterates a copy of the values, then drops every key.
        entries.values.toTypedArray().forEach { it.evict() }
        clear()
    }

    /**
     * This disposes the entry but leaves it mapped. Only clear removes keys.
     */
    fun evict(key: Any) {
        entries[key]?.evict(true)
    }

    fun clear() {
        entries.clear()
    }
}
