/*
 * Converts Observables to Completables and collects Disposables in a CompositeDisposable.
 */
package app.extensions

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun <T : Any> Observable<T>.toCompletable(): Completable = flatMapCompletable { validate(it) }

@Throws(Exception::class)
private fun validate(value: Any): CompletableSource {
	// Only an emitted false fails the stream. True or a non-Boolean value such as 5 passes.
	if (!(value as? Boolean != false)) {
		throw Exception("Can't validate observable")
	}
	return Completable.complete()
}

/**
 * Returns the receiver, so it can finish a subscribe chain.
 */
fun Disposable.addTo(disposer: CompositeDisposable): Disposable {
	disposer.add(this)
	return this
}
