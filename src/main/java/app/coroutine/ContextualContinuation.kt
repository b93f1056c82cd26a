package app.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.s_2
import kotlinx.coroutines.internal.x_2

class ContextualContinuation<T>(context: CoroutineContext, uCont: Continuation<T>) : s_2<T>(
    if (context.get(DefaultInterceptorKey) == null) {
        context + DefaultInterceptorKey
    } else {
        context
    }, uCont
) {
    private var resumeContext: CoroutineContext? = null
    private var resumeValue: Any? = null

    override fun o0(state: Any?) {
        val context = resumeContext
        var restoreTarget: ContextualContinuation<*>? = null
        // A pending claim is applied once and then cleared, so a later resume does not reuse it.
        if (context != null) {
            x_2.a(context, resumeValue)
            resumeContext = null
            resumeValue = null
        }
        val value = CompletionStates.toResult(state, c)
        val uCont: Continuation<T> = c
        val context2 = uCont.context
        val oldValue = x_2.c(context2, null)
        if (oldValue !== x_2.a_9) {
            restoreTarget = ContinuationContexts.findContextualContinuation(uCont, context2, oldValue)
        }
        try {
            c.resumeWith(value)
        } finally {
            // Restore the thread context unless another continuation still holds it
            if (restoreTarget == null || restoreTarget.tryRelease()) {
                x_2.a(context2, oldValue)
            }
        }
    }

    // Returns true only when a claim is pending, and consumes it; a second call returns false.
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
