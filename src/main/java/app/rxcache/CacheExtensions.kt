package app.rxcache

import fo.b_2
import fo.j_2
import fo.n_2
import fo.t_2

/**
 * All extensions go through the one shared provider, so equal keys from different callers reach
 * the same entry.
 */
fun b_2.cacheFlowable(
    key: Any,
    options: CacheOptions,
): b_2 = CacheProvider.getProvider().cacheFlowable(this, key, options)

/**
 * The refresh variants keep the other defaults, share true and autoDispose false. Passing false
 * reuses a valid entry for key.
 */
fun b_2.cacheFlowableRefresh(
    key: Any,
    refresh: Boolean,
): b_2 = cacheFlowable(key, CacheOptions(refresh = refresh))

fun <T : Any> j_2<T>.cacheSingle(
    key: Any,
    options: CacheOptions,
): j_2<T> = CacheProvider.getProvider().cacheSingle(this, key, options)

fun <T : Any> j_2<T>.cacheSingleRefresh(
    key: Any,
    refresh: Boolean,
): j_2<T> = cacheSingle(key, CacheOptions(refresh = refresh))

fun <T : Any> n_2<T>.cacheObservable(
    key: Any,
    options: CacheOptions,
): n_2<T> = CacheProvider.getProvider().cacheObservable(this, key, options)

fun <T : Any> n_2<T>.cacheObservableRefresh(
    key: Any,
    refresh: Boolean,
): n_2<T> = cacheObservable(key, CacheOptions(refresh = refresh))

fun <T : Any> t_2<T>.cacheMaybe(
    key: Any,
    options: CacheOptions,
): t_2<T> = CacheProvider.getProvider().cacheMaybe(this, key, options)

fun <T : Any> t_2<T>.cacheMaybeRefresh(
    key: Any,
    refresh: Boolean,
): t_2<T> = cacheMaybe(key, CacheOptions(refresh = refresh))
