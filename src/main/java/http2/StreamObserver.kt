/*
 * Callback contract for per-stream events, keyed by stream id: incoming data, resets, request
 * headers and response headers. NO_OP handles each event by doing nothing. It returns true from
 * every boolean callback and discards data.
 */
package http2

import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okio.BufferedSource
import java.io.IOException

interface StreamObserver {
    @Throws(IOException::class)
    fun onData(streamId: Int, stream: BufferedSource, byteCount: Int, last: Boolean): Boolean
    fun onReset(streamId: Int, code: ErrorCode)
    fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean
    fun onHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean

    companion object {
        @JvmField
        val NO_OP: StreamObserver = object : StreamObserver {
            @Throws(IOException::class)
            override fun onData(streamId: Int, stream: BufferedSource, byteCount: Int, last: Boolean): Boolean {
                // Skipping exactly byteCount bytes consumes the payload from the source even
                // though nothing reads it.
                stream.skip(byteCount.toLong())
                return true
            }

            override fun onReset(streamId: Int, code: ErrorCode) {}
            override fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean = true
            override fun onHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean = true
        }
    }
}
