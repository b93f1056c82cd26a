/*
 * Pairs a result value with the callback to run on cancellation.
 */
package app.coroutine

data class CompletedWithCancellation(
    @JvmField val result: Any?, @JvmField val onCancellation: (Throwable) -> Unit
)
