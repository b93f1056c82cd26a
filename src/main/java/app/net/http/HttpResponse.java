/*
 * A response's status code, success flag, headers, body and originating request.
 */
package app.net.http;

import okhttp3.Headers;

public interface HttpResponse {
    HttpRequest request();

    boolean isSuccessful();

    HttpResponseBody body();

    void close();

    Headers headers();

    int code();
}
