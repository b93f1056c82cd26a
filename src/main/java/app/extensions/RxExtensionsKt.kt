package app.extensions

import fo.b_2
import fo.f_2
import fo.n_2
import go.a_2
import go.c_2

fun <T : Any> n_2<T>.toCompletable(): b_2 = Q { validate(it) }

@Throws(Exception::class)
private fun validate(value: Any): f_2 {
	// Only a Boolean false throws. True and non-Boolean values pass.
	if (!(value as? Boolean != false)) {
		throw Exception("Can't validate observable")
	}
	return b_2.h()
}

/**
 * Returns the receiver so the call can be chained.
 */
fun c_2.addTo(disposer: a_2): c_2 {
	disposer.b(this)
	return this
}
