/*
 * Adapts a RequestBody to HttpRequestBody and acts as the ProgressSink listener. It sums the
 * per-chunk counts into a running total and passes that total, together with the content length,
 * to the ProgressCallback. setListener hooks this object into the body only when the body is a
 * ProgressRequestBody; for any other body the callback never fires.
 */
package app.net.okhttp;

import okhttp3.RequestBody;

import java.io.IOException;

import app.net.http.HttpMediaType;
import app.net.http.HttpRequestBody;

public class ProgressResponseBody implements HttpRequestBody, ProgressSink.ProgressListener {
    private long bytesRead;
    private final RequestBody body;
    private HttpRequestBody.ProgressCallback listener;

    private ProgressResponseBody(RequestBody body) {
        this.body = body;
    }

    public RequestBody requestBody() {
        return this.body;
    }

    public long contentLength() throws IOException {
        return this.body.contentLength();
    }

    public void onProgress(long bytesWritten) throws IOException {
        // Example: chunks of 8192 and then 1808 bytes, with a content length of 10000, report
        // (8192, 10000) and then (10000, 10000).
        long total = this.bytesRead + bytesWritten;
        this.bytesRead = total;
        if (this.listener != null) {
            this.listener.onProgress(total, contentLength());
        }
    }

    public void setListener(HttpRequestBody.ProgressCallback listener) {
        this.listener = listener;
        if (this.body instanceof ProgressRequestBody) {
            ((ProgressRequestBody) this.body).setListener(this);
        }
    }

    /**
     * The bytes from content[offset] up to offset + byteCount are wrapped so that upload progress
     * can be observed.
     */
    public static ProgressResponseBody create(HttpMediaType mediaType, byte[] content, int offset, int byteCount) {
        return wrap(ProgressRequestBody.wrap(RequestBody.create(mediaType.mediaType(), content, offset, byteCount)));
    }

    public static ProgressResponseBody wrap(RequestBody responseBody) {
        return new ProgressResponseBody(responseBody);
    }
}
