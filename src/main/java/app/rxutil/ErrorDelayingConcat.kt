package app.rxutil

import io.reactivex.Notification
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.exceptions.CompositeException
import java.util.concurrent.TimeUnit

object ErrorDelayingConcat {
    fun <T : Any> concatEagerDelayed(vararg sources: ObservableSource<T>): Observable<T> {
        return Observable.concatArrayEagerDelayError(*sources)
                .materialize()
                // A lone source error (the other source delivered) ends the stream instead of leaving it open.
                .map { if (isRetryable(it)) it else Notification.createOnComplete<T>() }
                .dematerialize(::passThrough)
                .debounce(400L, TimeUnit.MILLISECONDS)
    }

    fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, R : Any> zip4(
            source1: ObservableSource<T1>,
            source2: Observable<T2>,
            source3: Observable<T3>,
            source4: Observable<T4>,
            zipper: (T1, T2, T3, T4) -> R
    ): Observable<R> {
        // Only the three Observable sources go through materialize(); source1 is passed as is.
        return Observable.zip(
                source1,
                source2.materialize(),
                source3.materialize(),
                source4.materialize()
        ) { o, m, m1, m3 -> applyZipper(zipper, o, m, m1, m3) }
    }

    /**
     * True when isOnError() is false, or when getError() is a CompositeException; any other getError() result gives
     * false.
     */
    private fun isRetryable(m: Notification<*>): Boolean {
        return !m.isOnError() || m.getError() is CompositeException
    }

    private fun <T : Any> passThrough(m: Notification<T>): Notification<T> {
        return m
    }

    /**
     * Unwraps the three Notification values with getValue() before calling zipper; o is passed unchanged.
     */
    private fun <T1, T2, T3, T4, R : Any?> applyZipper(zipper: (T1, T2, T3, T4) -> R, o: T1, m: Notification<T2>, m1: Notification<T3>, m3: Notification<T4>): R {
        return zipper(o, m.value as T2, m1.value as T3, m3.value as T4)
    }

}
