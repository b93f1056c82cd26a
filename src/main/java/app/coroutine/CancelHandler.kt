/*
 * Makes a cancellation callback both a lock-free list node and a (Throwable) -> Unit function.
 */
package app.coroutine

import kotlinx.coroutines.internal.LockFreeLinkedListNode

@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
abstract class CancelHandler : LockFreeLinkedListNode(), (Throwable) -> Unit {
    abstract fun onCancellation(cause: Throwable)
}
