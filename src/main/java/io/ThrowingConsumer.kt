package io

/**
 * Receives a value; may throw.
 */
fun interface ThrowingConsumer<T> {
    @Throws(Exception::class)
    fun accept(value: T)
}
