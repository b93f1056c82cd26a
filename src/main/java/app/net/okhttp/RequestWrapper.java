/*
 * Adapts okhttp's immutable Request to HttpRequest, and every accessor delegates to it. body() and
 * url() create a new wrapper on each call. RequestBuilder collects url, method, headers and body
 * on a Request.Builder, and build passes that builder to the constructor, which builds the
 * Request.
 */
package app.net.okhttp;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

import app.net.http.HttpRequest;
import app.net.http.HttpRequestBody;
import app.net.http.HttpRequestBuilder;
import app.net.http.Url;

public class RequestWrapper implements HttpRequest {
    protected Request request;

    RequestWrapper(Request request) {
        this.request = request;
    }

    RequestWrapper(RequestBuilder builder) {
        // Request.Builder.build throws IllegalStateException when no url was set.
        this.request = builder.builder.build();
    }

    public static HttpRequestBuilder builder() {
        return new RequestBuilder();
    }

    public static HttpRequest wrap(Request request) {
        return new RequestWrapper(request);
    }

    public HttpRequestBody body() {
        RequestBody body = this.request.body();
        // For a request with no body, such as a GET, the wrapper holds null. Each call returns a
        // new wrapper, but setListener stores the listener in the shared ProgressRequestBody, so
        // only the most recently set wrapper receives progress.
        return ProgressResponseBody.wrap(body);
    }

    public Headers headers() {
        return this.request.headers();
    }

    public Request rawRequest() {
        return this.request;
    }

    public String method() {
        return this.request.method();
    }

    public String toString() {
        return this.request.toString();
    }

    public Url url() {
        return HttpUrlWrapper.of(this.request.url());
    }

    public static class RequestBuilder implements HttpRequestBuilder {
        protected final Request.Builder builder;

        public RequestBuilder() {
            this.builder = new Request.Builder();
        }

        public HttpRequestBuilder url(String url) {
            // okhttp throws IllegalArgumentException if the string is not a valid http or https
            // URL.
            this.builder.url(url);
            return this;
        }

        public HttpRequestBuilder get() {
            // Switches the method to GET and removes any body set earlier.
            this.builder.get();
            return this;
        }

        public HttpRequestBuilder delete() {
            this.builder.delete();
            return this;
        }

        public HttpRequestBuilder addHeader(String key, String value) {
            // Appends the header, so repeated keys result in several values.
            this.builder.addHeader(key, value);
            return this;
        }

        public HttpRequest build() {
            return new RequestWrapper(this);
        }

        public HttpRequestBuilder body(RequestBody body) {
            // Both body methods call post, so the method becomes POST whatever was set before.
            this.builder.post(body);
            return this;
        }

        public HttpRequestBuilder bodyFrom(HttpRequestBody body) {
            this.builder.post(body.requestBody());
            return this;
        }

        public HttpRequestBuilder url(Url url) {
            // Uses the HttpUrl inside the Url directly, so no parsing happens here.
            this.builder.url(url.unwrap());
            return this;
        }
    }
}
