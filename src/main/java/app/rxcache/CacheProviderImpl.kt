/*
 * Caches RxJava sources by key for up to maxAge, with one CacheEntry per key. Each cacheX method
 * reuses the stored entry unless refresh is set, none exists or it is no longer valid. Otherwise
 * it wraps the original in a replaying operator, evicts the old entry and stores the new one. The
 * returned stream writes each subscriber's result back into the entry, and isValid reads that
 * result on later calls along with the entry's age and disposal state.
 */
package app.rxcache

import io.reactivex.Maybe
import io.reactivex.Notification
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.TimeUnit

internal class CacheProviderImpl(
    private val maxAge: Long,
    private val timeUnit: TimeUnit,
) : CacheProvider {
    /**
     * Pairs the replaying source with the last recorded notification and the upstream disposables.
     */
    inner class CacheEntry<C, T : Any>(
        private val key: Any,
        private val value: C,
    ) {
        private var disposable: Disposable? = null
        private var notification: Notification<T>? = null
        private var disposables = io.reactivex.disposables.CompositeDisposable()
        /**
         * Measured on the computation scheduler clock. With the default 12 hours, an entry created
         * at hour 5 expires once now passes hour 17.
         */
        private val createdAt = scheduler.now(timeUnit)
        private val creationStack: Array<StackTraceElement> = Thread.currentThread().stackTrace

        /**
         * Dispose the original resources and drop the cached notification.
         *
         * Without [force] this only happens when the current call stack equals the one at creation.
         */
        fun evict(force: Boolean = false) {
            // Without force, nothing happens unless the current stack trace equals the creation
            // one element by element.
            if (force || isStackUnchanged()) {
                notification = null
                // With no registered subscription, an already-disposed Disposable is recorded
                // instead. isDisposed then turns true, and because notification is now cleared,
                // isValid fails.
                disposable?.dispose() ?: run { addDisposable(io.reactivex.disposables.Disposables.disposed()) }
                disposables.clear()
            }
        }

        /**
         * Errored entries are never valid. An entry without a recorded value stays valid only
         * while its first subscription is undisposed.
         */
        fun isValid() = (hasValue() || !isDisposed()) && !isTerminated() && !isExpired()

        fun getValue() = value

        fun addDisposable(d: Disposable) {
            if (disposable == null) {
                disposable = d
            }
            disposables.add(d)
        }

        fun setNotification(n: Notification<T>) {
            notification = n
        }

        fun setNextValue(value: T) {
            notification = Notification.createOnNext(value)
        }

        fun setErrorValue(error: Throwable) {
            notification = Notification.createOnError(error)
        }

        private fun isTerminated() = notification?.isOnError ?: false

        private fun isStackUnchanged() = creationStack.contentEquals(Thread.currentThread().stackTrace)

        private fun hasValue() = notification?.isOnNext == true || notification?.isOnComplete == true

        private fun isDisposed() = disposable?.isDisposed ?: false

        private fun isExpired(): Boolean = scheduler.now(timeUnit) > createdAt + maxAge
    }

    private val entries: MutableMap<Any, CacheEntry<*, *>> = Collections.synchronizedMap(HashMap())

    private val scheduler: Scheduler = io.reactivex.schedulers.Schedulers.computation()

    @Suppress("UNCHECKED_CAST")
    override fun cacheFlowable(
        original: io.reactivex.Completable,
        key: Any,
        options: CacheOptions,
    ): io.reactivex.Completable {
        var entry = entries[key] as? CacheEntry<io.reactivex.Completable, Any>
        if (options.refresh || entry == null || !(entry.isValid())) {
            // Fires when the cached upstream ends or is disposed. With autoDispose it force-evicts
            // whatever entry sits under key at that moment.
            entry = original.doFinally {
                if (options.autoDispose) evict(key)
            }.cache().let { replay ->
                entry?.evict()
                CacheEntry<io.reactivex.Completable, Any>(key, replay)
            }.also {
                entries[key] = it
            }
        }
        return entry.getValue().doOnComplete {
            entry.setNotification(Notification.createOnComplete())
        }.doOnError { entry.setErrorValue(it) }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> cacheSingle(
        original: Maybe<T>,
        key: Any,
        options: CacheOptions,
    ): Maybe<T> {
        var entry = entries[key] as? CacheEntry<Maybe<T>, T>
        if (options.refresh || entry == null || !(entry.isValid())) {
            entry = original.doFinally {
                if (options.autoDispose) evict(key)
            }.cache().let { replay ->
                entry?.evict()
                CacheEntry<Maybe<T>, T>(key, replay)
            }.also {
                entries[key] = it
            }
        }
        return entry.getValue()
            .doOnSuccess {
                entry.setNextValue(it)
            }.doOnError {
                entry.setErrorValue(it)
            }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> cacheObservable(
        original: Observable<T>,
        key: Any,
        options: CacheOptions,
    ): Observable<T> {
        var entry = entries[key] as? CacheEntry<Observable<T>, T>
        if (options.refresh || entry == null || !(entry.isValid())) {
            // The entry variable is read at subscription time, when it already holds the new
            // CacheEntry, so the disposable is added there.
            entry = original.doOnSubscribe {
                entry?.addDisposable(it)
            }.doFinally {
                if (options.autoDispose) evict(key)
            }.replay(1).let { replay ->
                entry?.evict(!(options.share))
                // autoConnect subscribes upstream on first use, and replay(1) gives later
                // subscribers only the latest item and the terminal event.
                CacheEntry<Observable<T>, T>(key, replay.autoConnect())
            }.also {
                entries[key] = it
            }
        }
        return entry.getValue()
            .doOnEach {
                entry.setNotification(it)
            }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> cacheMaybe(
        original: Single<T>,
        key: Any,
        options: CacheOptions,
    ): Single<T> {
        var entry = entries[key] as? CacheEntry<Single<T>, T>
        if (options.refresh || entry == null || !(entry.isValid())) {
            entry = original.doFinally {
                if (options.autoDispose) evict(key)
            }.cache().let { replay ->
                entry?.evict()
                CacheEntry<Single<T>, T>(key, replay)
            }.also {
                entries[key] = it
            }
        }
        return entry.getValue()
            .doOnSuccess {
                entry.setNextValue(it)
            }.doOnError {
                entry.setErrorValue(it)
            }
    }

    override fun evictAll() {
        // Copied to an array first because disposal can run doFinally callbacks that call
        // evict(key) on the map.
        entries.values.toTypedArray().forEach { it.evict(true) }
        clear()
    }

    /**
     * Leaves the entry in the map, but once cleared and disposed it fails isValid, so the next
     * call for key rebuilds it.
     */
    fun evict(key: Any) {
        entries[key]?.evict(true)
    }

    fun clear() {
        entries.clear()
    }
}
