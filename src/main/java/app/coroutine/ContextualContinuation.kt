/*
 * Resumes the wrapped continuation inside that continuation's own thread context, then puts the
 * thread state back. The constructor adds DefaultInterceptorKey when the context lacks it. claim
 * stores a context and value that the next afterResume restores first. tryRelease drops a claim,
 * which decides whether afterResume restores state for a continuation found through
 * ContinuationContexts.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.recoverResult

class ContextualContinuation<T>(context: CoroutineContext, uCont: Continuation<T>) : ScopeCoroutine<T>(
    if (context.get(DefaultInterceptorKey) == null) {
        context + DefaultInterceptorKey
    } else {
        context
    }, uCont
) {
    private var resumeContext: CoroutineContext? = null
    private var resumeValue: Any? = null

    override fun afterResume(state: Any?) {
        val context = resumeContext
        var restoreTarget: ContextualContinuation<*>? = null
        if (context != null) {
            restoreThreadContext(context, resumeValue)
            resumeContext = null
            resumeValue = null
        }
        val value = recoverResult(state, uCont)
        val uCont: Continuation<T> = this.uCont
        val context2 = uCont.context
        val oldValue = updateThreadContext(context2, null)
        // NO_THREAD_ELEMENTS means the context installed nothing, so no other continuation is
        // looked up.
        if (oldValue !== NO_THREAD_ELEMENTS) {
            restoreTarget = ContinuationContexts.findContextualContinuation(uCont, context2, oldValue)
        }
        try {
            uCont.resumeWith(value)
        } finally {
            // Restore the thread context unless another continuation still holds it
            if (restoreTarget == null || restoreTarget.tryRelease()) {
                restoreThreadContext(context2, oldValue)
            }
        }
    }

    // Returns false and changes nothing when there is no claim; otherwise it clears the claim so
    // the caller restores the state itself.
    fun tryRelease(): Boolean {
        if (resumeContext == null) {
            return false
        }
        resumeContext = null
        resumeValue = null
        return true
    }

    fun claim(context: CoroutineContext, value: Any?) {
        resumeContext = context
        resumeValue = value
    }
}
