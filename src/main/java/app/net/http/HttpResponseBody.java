/*
 * Response body readable as a byte stream, a character stream or one string, with close().
 */
package app.net.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public interface HttpResponseBody {
    InputStream byteStream();

    Reader charStream();

    void close();

    String string() throws IOException;
}
