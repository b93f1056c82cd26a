/*
 * Watches OkHttp traffic to report whether the network is available and whether any calls are in
 * flight, delivering both as events to listeners on the Android main thread. attach installs two
 * interceptors: an application interceptor that judges availability once per call, and a network
 * interceptor that counts pending network attempts. They share networkCallSucceeded: the outer
 * interceptor clears it before proceeding, the inner one sets it when an attempt ends without an
 * error that classify flags, and the outer one reads it afterwards. Counters and flags are atomics
 * updated on OkHttp threads, while listener callbacks only run from Handler messages on the main
 * looper.
 */
package app.net.interceptor

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import app.net.error.classify
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class ConnectivityInterceptor {
    // Dispatches connectivity and call events to the listeners on the main thread
    private val handler = object : Handler(Looper.getMainLooper()) {
        // Each listener call is wrapped on its own, so a listener that throws is logged and the
        // remaining listeners still receive the event.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MESSAGE_NETWORK_UNAVAILABLE -> {
                    for (listener in networkListeners) {
                        try {
                            listener.onNetworkUnavailable()
                        } catch (e: Throwable) {
                            Log.e("ConnectivityInterceptor",
                                    "Failed to dispatch 'network unavailable' event to $listener", e)
                        }
                    }
                }
                MESSAGE_NETWORK_AVAILABLE -> {
                    for (listener in networkListeners) {
                        try {
                            listener.onNetworkAvailable()
                        } catch (e: Throwable) {
                            Log.e("ConnectivityInterceptor",
                                    "Failed to dispatch 'network available' event to $listener", e)
                        }
                    }
                }
                MESSAGE_NETWORK_CALL_STARTED -> {
                    for (listener in callListeners) {
                        try {
                            listener.onCallStarted()
                        } catch (e: Throwable) {
                            Log.e("ConnectivityInterceptor",
                                    "Failed to dispatch 'at least one network call' event to $listener", e)
                        }
                    }
                }
                MESSAGE_NETWORK_CALL_STOPPED -> {
                    for (listener in callListeners) {
                        try {
                            listener.onCallsIdle()
                        } catch (e: Throwable) {
                            Log.e("ConnectivityInterceptor",
                                    "Failed to dispatch 'no pending network call' event to $listener", e)
                        }
                    }
                }
                else -> super.handleMessage(msg)
            }
        }
    }
    private val networkListeners = HashSet<NetworkListener>()
    private val callListeners = HashSet<CallListener>()
    /**
     * True once any network attempt since the last resetFailure ended without a flagged error.
     */
    private val networkCallSucceeded = AtomicBoolean()
    private val pendingCalls = AtomicInteger()
    /**
     * Starts false, so the first call that succeeds on the network sends an 'available' event.
     */
    private val networkAvailable = AtomicBoolean()

    private val availabilityInterceptor = Interceptor { chain -> (fun(): Response {
        // Cleared here, set once a network call of this request completes without a network error
        resetFailure()

        // Updates network availability status, regardless of errors thrown by the chain
        var hasError = false
        try {
            return chain.proceed(chain.request())
        } catch (e: Throwable) {
            // Only errors that classify reports as true count against availability; other
            // exceptions leave hasError false.
            hasError = e.classify()
            throw e
        } finally {
            // Runs in finally so that both returned and thrown outcomes update availability.
            updateAvailability(hasError)
        }
    })() }

    private val callCountInterceptor = Interceptor { chain -> (fun(): Response {
        // Tracks number of pending calls to signal when the last active call has finished
        beginCall()

        // Updates number of active calls, regardless of errors thrown by the chain
        var hasError = false
        try {
            return chain.proceed(chain.request())
        } catch (e: Throwable) {
            hasError = e.classify()
            throw e
        } finally {
            // Runs in finally so that every beginCall is matched by one endCall, even when the
            // chain throws.
            endCall(hasError)
        }
    })() }

    /**
     * The application interceptor sees each call once, while the network interceptor sees each
     * network attempt, so callCountInterceptor is skipped for responses OkHttp serves without
     * touching the network.
     */
    fun attach(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        return builder
                .addInterceptor(availabilityInterceptor)
                .addNetworkInterceptor(callCountInterceptor)
    }

    private fun resetFailure() {
        networkCallSucceeded.set(false)
    }

    /**
     * Three outcomes: a flagged error moves availability to false; no error plus a successful
     * network attempt moves it to true; no error and no successful attempt, such as a response
     * served without a network attempt, leaves it unchanged.
     */
    private fun updateAvailability(hasError: Boolean) {
        if (hasError) {
            // Notify only when the state changes to unavailable
            if (networkAvailable.compareAndSet(true, false)) {
                handler.sendEmptyMessage(MESSAGE_NETWORK_UNAVAILABLE)
            }
        } else if (networkCallSucceeded.get()) {
            // Notify only when the state changes to available
            if (networkAvailable.compareAndSet(false, true)) {
                handler.sendEmptyMessage(MESSAGE_NETWORK_AVAILABLE)
            }
        }
    }

    private fun endCall(hasError: Boolean) {
        if (!hasError) {
            // Record that a network call completed without a network error
            networkCallSucceeded.set(true)
        }

        // With two overlapping calls the count goes 0→1 (started), 1→2, 2→1, then 1→0, sending
        // 'idle' only on that last step.
        val callCount = pendingCalls.decrementAndGet()
        if (callCount == 0) {
            // No more pending calls
            handler.sendEmptyMessage(MESSAGE_NETWORK_CALL_STOPPED)
        } else if (callCount < 0) {
            Log.e("ConnectivityInterceptor", "Implementation error: got negative call count " +
                    "after ending network call")
            // A negative count is forced back to 0; check throws IllegalStateException if another
            // thread changed the count between the decrement and the reset.
            check(pendingCalls.compareAndSet(callCount, 0), { "failed to restore call count to 0" })
        }
    }

    private fun beginCall() {
        // getAndIncrement returns the previous value, so 0 means this is the first pending call
        // and triggers the 'started' event.
        val callCount = pendingCalls.getAndIncrement()
        if (callCount == 0) {
            // First pending call
            handler.sendEmptyMessage(MESSAGE_NETWORK_CALL_STARTED)
        } else if (callCount < 0) {
            Log.e("ConnectivityInterceptor", "Implementation error: got negative call count " +
                    "after starting network call")

            check(pendingCalls.compareAndSet(callCount, 1), { "failed to restore call count to 1" })
        }
    }

    interface NetworkListener {
        fun onNetworkAvailable()
        fun onNetworkUnavailable()
    }

    interface CallListener {
        fun onCallStarted()
        fun onCallsIdle()
    }

    companion object {
        /**
         * These only need to be distinct message codes for the handler's when branches.
         */
        private const val MESSAGE_NETWORK_UNAVAILABLE = 11
        private const val MESSAGE_NETWORK_AVAILABLE = 12
        private const val MESSAGE_NETWORK_CALL_STARTED = 21
        private const val MESSAGE_NETWORK_CALL_STOPPED = 22
    }
}
