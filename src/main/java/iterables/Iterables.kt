package iterables

/** The value as a one-element list. */
fun <T> T.toIterable(): Iterable<T> = listOf(this)
