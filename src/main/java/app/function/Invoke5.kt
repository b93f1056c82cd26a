/*
 * Carries five parameter types and a result R, but declares no invoke method.
 */
package app.function

interface Invoke5<P1, P2, P3, P4, P5, R> : kotlin.Function<R>
