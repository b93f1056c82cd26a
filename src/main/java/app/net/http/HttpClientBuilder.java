/*
 * Configures a timeout and interceptors for a client, then build() returns the HttpClient.
 */
package app.net.http;

import okhttp3.Interceptor;

import java.util.concurrent.TimeUnit;

public interface HttpClientBuilder {
    HttpClientBuilder timeout(long duration, TimeUnit unit);

    HttpClientBuilder addInterceptor(Interceptor interceptor);

    HttpClient build();
}
