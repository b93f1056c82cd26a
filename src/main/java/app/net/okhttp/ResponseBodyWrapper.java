/*
 * Adapts okhttp's ResponseBody to HttpResponseBody. The body is one-shot: once it is read through
 * byteStream, charStream or string, it cannot be read again. close releases the underlying
 * connection resources.
 */
package app.net.okhttp;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import app.net.http.HttpResponseBody;

public class ResponseBodyWrapper implements HttpResponseBody {
    private final ResponseBody source;

    ResponseBodyWrapper(ResponseBody source) {
        this.source = source;
    }

    public static HttpResponseBody wrap(ResponseBody source) {
        return new ResponseBodyWrapper(source);
    }

    public InputStream byteStream() {
        return this.source.byteStream();
    }

    public Reader charStream() {
        return this.source.charStream();
    }

    public void close() {
        this.source.close();
    }

    public String string() throws IOException {
        // Reads the whole body into memory and closes it.
        return this.source.string();
    }
}
