@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.DispatchedCoroutine

/**
 * Finds, for a continuation resumed in place, the ContextualContinuation that completes it, so
 * that the thread context it changed is restored by that one.
 */
internal object ContinuationContexts {

    /**
     * Walks the caller frames up to the first ContextualContinuation and hands it the context and
     * value to restore. A dispatched coroutine on the way ends the walk: it restores its own.
     * Returns null when the context carries no DefaultInterceptorKey or no such frame exists.
     */
    fun findContextualContinuation(
        continuation: Continuation<*>,
        context: CoroutineContext,
        oldValue: Any?
    ): ContextualContinuation<*>? {
        if (continuation !is CoroutineStackFrame) return null
        if (context[DefaultInterceptorKey] == null) return null
        val completion = findCompletion(continuation)
        completion?.claim(context, oldValue)
        return completion
    }

    private tailrec fun findCompletion(frame: CoroutineStackFrame): ContextualContinuation<*>? {
        if (frame is DispatchedCoroutine<*>) return null
        val caller = frame.callerFrame ?: return null
        if (caller is ContextualContinuation<*>) return caller
        return findCompletion(caller)
    }
}
