package app.net.http;

import okhttp3.RequestBody;

import java.io.IOException;

public interface HttpRequestBody {
    /**
     * Told the bytes written so far and the body's whole length while the body is written.
     */
    interface ProgressCallback {
        void onProgress(long bytesWritten, long contentLength);
    }

    RequestBody requestBody();

    long contentLength() throws IOException;

    void setListener(ProgressCallback listener);
}
