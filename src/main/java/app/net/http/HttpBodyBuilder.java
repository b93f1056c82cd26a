package app.net.http;

import okhttp3.Headers;

/**
 * Builds a multipart request body part by part.
 */
public interface HttpBodyBuilder {
    HttpBodyBuilder addHeader(String name, String value);

    HttpBodyBuilder body(Headers headers, HttpRequestBody body);

    HttpRequestBody build();

    HttpBodyBuilder setMediaType(HttpMediaType mediaType);
}
