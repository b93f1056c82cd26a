/*
 * Declares a function type whose operator invoke takes P1 then P2 and returns R.
 */
package app.function

interface Invoke2<P1, P2, R> : kotlin.Function<R> {
    operator fun invoke(first: P1, second: P2): R
}
