/*
 * Turns requests into calls; newBuilder gives a builder for configuring clients.
 */
package app.net.http;

public interface HttpClient {
    HttpClientBuilder newBuilder();

    HttpCall newCall(HttpRequest request);
}
