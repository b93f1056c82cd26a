/*
 * Defines a RequestBody whose content is produced by writeBody. wrap adapts any existing
 * RequestBody by delegating content type, length and writing to it. When a listener is set before
 * writeTo runs, the output passes through a ProgressSink, so the listener receives the byte count
 * of each chunk. Without a listener the body is written directly.
 */
package app.net.okhttp;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;

abstract class ProgressRequestBody extends RequestBody {
    private ProgressSink.ProgressListener listener;

    public static ProgressRequestBody wrap(final RequestBody requestBody) {
        return new ProgressRequestBody() {
            public MediaType contentType() {
                return requestBody.contentType();
            }

            public long contentLength() throws IOException {
                return requestBody.contentLength();
            }

            public void writeBody(BufferedSink bufferedSink) throws IOException {
                requestBody.writeTo(bufferedSink);
            }
        };
    }

    public abstract void writeBody(BufferedSink bufferedSink) throws IOException;

    public void writeTo(BufferedSink bufferedSink) throws IOException {
        // The field is read once into a local, so the null check and the sink both use the same
        // listener for the whole write.
        ProgressSink.ProgressListener listener = this.listener;
        if (listener == null) {
            writeBody(bufferedSink);
            return;
        }
        // Route the body through a counting sink so the listener sees every written chunk
        BufferedSink bufferedRequestSink = Okio.buffer(new ProgressSink(bufferedSink, listener));
        writeBody(bufferedRequestSink);
        // The Okio buffer keeps data until it is flushed. Without this call the end of the body
        // would not reach the real sink, and its bytes would never be reported.
        bufferedRequestSink.flush();
    }

    public void setListener(ProgressSink.ProgressListener listener) {
        this.listener = listener;
    }
}
