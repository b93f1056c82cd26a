/*
 * Adds caching operators to the four RxJava source types. Each operator passes its receiver, key
 * and options to the shared provider from CacheProvider.getProvider(). The Refresh variants build
 * CacheOptions with only refresh given, so share stays true and autoDispose stays false.
 */
package app.rxcache

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

fun Completable.cacheFlowable(
    key: Any,
    options: CacheOptions,
): Completable = CacheProvider.getProvider().cacheFlowable(this, key, options)

/**
 * Passing refresh = false lets a still-valid entry under the same key be reused instead of
 * subscribing to this Completable again.
 */
fun Completable.cacheFlowableRefresh(
    key: Any,
    refresh: Boolean,
): Completable = cacheFlowable(key, CacheOptions(refresh = refresh))

fun <T : Any> Maybe<T>.cacheSingle(
    key: Any,
    options: CacheOptions,
): Maybe<T> = CacheProvider.getProvider().cacheSingle(this, key, options)

fun <T : Any> Maybe<T>.cacheSingleRefresh(
    key: Any,
    refresh: Boolean,
): Maybe<T> = cacheSingle(key, CacheOptions(refresh = refresh))

fun <T : Any> Observable<T>.cacheObservable(
    key: Any,
    options: CacheOptions,
): Observable<T> = CacheProvider.getProvider().cacheObservable(this, key, options)

fun <T : Any> Observable<T>.cacheObservableRefresh(
    key: Any,
    refresh: Boolean,
): Observable<T> = cacheObservable(key, CacheOptions(refresh = refresh))

fun <T : Any> Single<T>.cacheMaybe(
    key: Any,
    options: CacheOptions,
): Single<T> = CacheProvider.getProvider().cacheMaybe(this, key, options)

fun <T : Any> Single<T>.cacheMaybeRefresh(
    key: Any,
    refresh: Boolean,
): Single<T> = cacheMaybe(key, CacheOptions(refresh = refresh))
