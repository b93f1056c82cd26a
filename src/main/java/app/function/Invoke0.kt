/*
 * Declares a function type whose operator invoke takes no arguments and returns R.
 */
package app.function

interface Invoke0<R> : kotlin.Function<R> {
    operator fun invoke(): R
}
