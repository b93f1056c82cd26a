/*
 * Supplies a main-thread coroutine dispatcher built once, when the object initializes, on a
 * Handler that sends asynchronous messages where the platform allows.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainDispatcher {
    /**
     * runCatching turns any failure while creating the handler into a null dispatcher.
     */
    val dispatcher: HandlerDispatcher? = runCatching { createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher() }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    fun createHandler(looper: Looper, async: Boolean, ): Handler {
        val handler: Handler
        if (!async) {
            handler = Handler(looper)
        }
        else {
            // createAsync is a static factory, so it is invoked with a null receiver.
            if (Build.VERSION.SDK_INT >= 28) {
                val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                handler = method.invoke(null, looper) as Handler
            }
            else {
                // The true flag of this hidden constructor makes messages asynchronous; only
                // NoSuchMethodException is caught here.
                handler = try {
                    Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                        .newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                    Handler(looper) // Hidden constructor absent. Fall back to non-async constructor.
                }
            }
        }

        return handler
    }
}
