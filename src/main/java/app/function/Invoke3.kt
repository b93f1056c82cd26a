/*
 * Declares a function type whose operator invoke takes P1, P2 and P3 in order and returns R.
 */
package app.function

interface Invoke3<P1, P2, P3, R> : kotlin.Function<R> {
    operator fun invoke(first: P1, second: P2, third: P3): R
}
