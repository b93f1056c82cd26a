package app.coroutine

import kotlinx.coroutines.internal.k_2

/**
 * Usable directly as a (Throwable) -> Unit callback, such as
 * CompletedWithCancellation.onCancellation.
 */
abstract class CancelHandler : k_2(), (Throwable) -> Unit {
    abstract fun onCancellation(cause: Throwable)
}
