/*
 * A request's method, URL, headers and body, plus its okhttp Request form.
 */
package app.net.http;

import okhttp3.Headers;
import okhttp3.Request;

public interface HttpRequest {
    HttpRequestBody body();

    Headers headers();

    Request rawRequest();

    String method();

    Url url();
}
