/*
 * Copies a collection without one position; an out-of-range index returns an unchanged copy.
 */
package app.ext

fun <T> Collection<T>.withoutIndex(index: Int): List<T> =
    if (index < 0 || index >= size) toList()
    else filterIndexed { i, _ -> i != index }
