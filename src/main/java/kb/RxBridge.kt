package kb

import io.reactivex.Observable
import io.reactivex.Single
import timber.log.Timber

/**
 * Hands the streams of the Bluetooth library over to the app's RxJava 2 code. The library in use
 * (RxAndroidBle for RxJava 2) already returns RxJava 2 types, so they pass on as they are.
 */
object RxBridge {
    fun <T> toRx2Observable(source: Observable<T>): Observable<T> = source

    fun <T> toRx2Single(source: Single<T>): Single<T> = source
}

/**
 * Logs a failure of the stream under the given name (and the detail, when given); the error itself
 * goes on unchanged.
 */
fun <T> Observable<T>.wrapWithDomainName(name: String = "", detail: (() -> String)? = null): Observable<T> =
    doOnError { Timber.w(it, "%s %s", name, detail?.invoke().orEmpty()) }

fun <T> Single<T>.wrapWithDomainName(name: String = "", detail: (() -> String)? = null): Single<T> =
    doOnError { Timber.w(it, "%s %s", name, detail?.invoke().orEmpty()) }
