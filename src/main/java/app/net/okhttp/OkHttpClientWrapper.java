/*
 * Adapts OkHttpClient to HttpClient. OkHttpClientBuilder either starts from okhttp defaults or,
 * through newBuilder, from an existing client's settings. Calls are created on the raw client and
 * wrapped in PerfCall.
 */
package app.net.okhttp;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import app.net.http.HttpCall;
import app.net.http.HttpClient;
import app.net.http.HttpClientBuilder;
import app.net.http.HttpRequest;

public class OkHttpClientWrapper implements HttpClient {
    protected final OkHttpClient client;

    OkHttpClientWrapper(OkHttpClient client) {
        this.client = client;
    }

    public static HttpClientBuilder builder() {
        return new OkHttpClientBuilder();
    }

    public HttpClientBuilder newBuilder() {
        return new OkHttpClientBuilder(this);
    }

    public HttpCall newCall(HttpRequest request) {
        return PerfCall.create(this.client.newCall(request.rawRequest()));
    }

    public static class OkHttpClientBuilder implements HttpClientBuilder {
        protected final OkHttpClient.Builder builder;

        public OkHttpClientBuilder() {
            this.builder = new OkHttpClient.Builder();
        }

        protected OkHttpClientBuilder(OkHttpClientWrapper client) {
            // okhttp's newBuilder copies the client's configuration, including interceptors
            // already added, so addInterceptor appends after them.
            this.builder = client.client.newBuilder();
        }

        public HttpClientBuilder timeout(long duration, TimeUnit unit) {
            // Only the read timeout is set. Connect and write timeouts keep their defaults or the
            // values copied from the source client.
            this.builder.readTimeout(duration, unit);
            return this;
        }

        public HttpClientBuilder addInterceptor(Interceptor interceptor) {
            this.builder.addInterceptor(interceptor);
            return this;
        }

        public HttpClient build() {
            return new OkHttpClientWrapper(this.builder.build());
        }
    }
}
