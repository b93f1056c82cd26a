/*
 * Declares a function type whose operator invoke takes one P1 argument and returns R.
 */
package app.function

interface Invoke1<P1, R> : kotlin.Function<R> {
    operator fun invoke(first: P1): R
}
