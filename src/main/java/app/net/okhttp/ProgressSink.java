/*
 * A sink that forwards each write to its delegate and then reports the chunk's byte count to the
 * listener. The report comes only after the delegate accepts the bytes, so an exception from the
 * delegate skips it.
 */
package app.net.okhttp;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

class ProgressSink extends ForwardingSink {
    private final ProgressListener listener;

    interface ProgressListener {
        void onProgress(long byteCount) throws IOException;
    }

    public ProgressSink(Sink delegate, ProgressListener listener) {
        super(delegate);
        this.listener = listener;
    }

    public void write(Buffer source, long byteCount) throws IOException {
        super.write(source, byteCount);
        this.listener.onProgress(byteCount);
    }
}
