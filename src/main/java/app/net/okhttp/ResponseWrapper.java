/*
 * Adapts okhttp's Response to HttpResponse, and each accessor delegates to it. request() and
 * body() return new wrappers on each call, so calling body() twice gives two wrappers around the
 * same one-shot body.
 */
package app.net.okhttp;

import okhttp3.Headers;
import okhttp3.Response;

import app.net.http.HttpRequest;
import app.net.http.HttpResponse;
import app.net.http.HttpResponseBody;

public class ResponseWrapper implements HttpResponse {
    private final Response response;

    ResponseWrapper(Response response) {
        this.response = response;
    }

    public static HttpResponse wrap(Response response) {
        return new ResponseWrapper(response);
    }

    public HttpRequest request() {
        return RequestWrapper.wrap(this.response.request());
    }

    public boolean isSuccessful() {
        // True only for status codes from 200 to 299.
        return this.response.isSuccessful();
    }

    public HttpResponseBody body() {
        return ResponseBodyWrapper.wrap(this.response.body());
    }

    public void close() {
        // Closes the response body and frees its connection.
        this.response.close();
    }

    public Headers headers() {
        return this.response.headers();
    }

    public int code() {
        return this.response.code();
    }

    public String toString() {
        return this.response.toString();
    }
}
