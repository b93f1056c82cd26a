/*
 * A context element that serves as its own key, so lookups by it find it.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext

internal object DefaultInterceptorKey : CoroutineContext.Element, CoroutineContext.Key<DefaultInterceptorKey> {
    override val key: CoroutineContext.Key<*>
        get() = this
}
