/*
 * Assembles an HttpRequest step by step: set the URL, choose GET, DELETE or a body, add headers,
 * then call build().
 */
package app.net.http;

import okhttp3.RequestBody;

public interface HttpRequestBuilder {
    HttpRequestBuilder url(String url);

    HttpRequestBuilder get();

    HttpRequestBuilder delete();

    HttpRequestBuilder addHeader(String key, String value);

    HttpRequest build();

    HttpRequestBuilder body(RequestBody body);

    HttpRequestBuilder bodyFrom(HttpRequestBody body);

    HttpRequestBuilder url(Url url);
}
