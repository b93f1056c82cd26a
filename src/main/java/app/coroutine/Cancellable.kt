/*
 * Reports whether work was cancelled and exposes its disposable handle.
 */
package app.coroutine

import kotlinx.coroutines.DisposableHandle as Handle

interface Cancellable {
    fun isCancelled(): Boolean
    fun getHandle(): Handle
}
