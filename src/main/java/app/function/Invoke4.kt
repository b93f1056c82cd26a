/*
 * Declares a function type whose operator invoke takes P1 through P4 in order and returns R.
 */
package app.function

interface Invoke4<P1, P2, P3, P4, R> : kotlin.Function<R> {
    operator fun invoke(first: P1, second: P2, third: P3, fourth: P4): R
}
