/*
 * Carries eight parameter types and a result R, but declares no invoke method.
 */
package app.function

interface Invoke8<P1, P2, P3, P4, P5, P6, P7, P8, R> : kotlin.Function<R>
