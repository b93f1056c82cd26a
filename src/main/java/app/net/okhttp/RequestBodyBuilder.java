/*
 * Builds a multipart body with okhttp's MultipartBody.Builder by collecting form fields and parts
 * with their own headers. The finished body is wrapped twice, first as ProgressRequestBody and
 * then as ProgressResponseBody, so that upload progress can be observed.
 */
package app.net.okhttp;

import okhttp3.Headers;
import okhttp3.MultipartBody;

import app.net.http.HttpBodyBuilder;
import app.net.http.HttpMediaType;
import app.net.http.HttpRequestBody;

public class RequestBodyBuilder implements HttpBodyBuilder {
    private MultipartBody.Builder builder = new MultipartBody.Builder();

    public RequestBodyBuilder addHeader(String name, String value) {
        // Adds a form-data part named name with value as its content; no HTTP header is set.
        this.builder.addFormDataPart(name, value);
        return this;
    }

    public RequestBodyBuilder body(Headers headers, HttpRequestBody body) {
        this.builder.addPart(headers, body.requestBody());
        return this;
    }

    /**
     * okhttp throws IllegalStateException here when no part has been added.
     */
    public ProgressResponseBody build() {
        return ProgressResponseBody.wrap(ProgressRequestBody.wrap(this.builder.build()));
    }

    public RequestBodyBuilder setMediaType(HttpMediaType mediaType) {
        // okhttp rejects a media type whose type is not "multipart" with IllegalArgumentException.
        this.builder.setType(mediaType.mediaType());
        return this;
    }
}
