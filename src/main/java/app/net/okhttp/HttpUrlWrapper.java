/*
 * Adapts okhttp's HttpUrl to the app's Url interface, and adapts HttpUrl.Builder to UrlBuilder in
 * the nested HttpUrlBuilder. Every getter reads straight from the wrapped HttpUrl. parse resolves
 * a string against this URL and returns a builder for the result. newBuilder starts an empty
 * builder and copies this URL's parts into it one by one. Equality and hash codes both come from
 * the wrapped HttpUrl, so two wrappers are interchangeable whenever their URLs are equal.
 */
package app.net.okhttp;

import okhttp3.HttpUrl;

import java.util.List;

import app.net.http.Url;
import app.net.http.UrlBuilder;

public class HttpUrlWrapper implements Url {
    /**
     * The wrapped URL, set once by the constructor and never reassigned.
     */
    private HttpUrl url;

    protected HttpUrlWrapper(HttpUrl url) {
        this.url = url;
    }

    /**
     * There is no null check, so wrapping null makes every later getter throw
     * NullPointerException.
     */
    public static HttpUrlWrapper of(HttpUrl url) {
        return new HttpUrlWrapper(url);
    }

    public String host() {
        return this.url.host();
    }

    public String scheme() {
        return this.url.scheme();
    }

    public List<String> pathSegments() {
        return this.url.pathSegments();
    }

    public boolean equals(Object object) {
        // Compares against unwrap() of any Url, not only HttpUrlWrapper, so another Url is equal
        // when it exposes an equal HttpUrl. hashCode below uses the same wrapped value, which
        // keeps the two methods consistent.
        return (object instanceof Url) && this.url.equals(((Url) object).unwrap());
    }

    public HttpUrl unwrap() {
        return this.url;
    }

    public String query() {
        return this.url.query();
    }

    public String encodedPath() {
        return this.url.encodedPath();
    }

    public String encodedFragment() {
        return this.url.encodedFragment();
    }

    public int hashCode() {
        return this.url.hashCode();
    }

    /**
     * Resolves urlString against this URL. When okhttp cannot resolve it, this returns null
     * instead of throwing, so callers must check for null.
     */
    public HttpUrlBuilder parse(String urlString) {
        try {
            HttpUrl.Builder resolved = this.url.newBuilder(urlString);
            return resolved == null ? null : new HttpUrlBuilder(resolved);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public int port() {
        return this.url.port();
    }

    public String fragment() {
        return this.url.fragment();
    }

    public String toString() {
        return this.url.toString();
    }

    public HttpUrlBuilder newBuilder() {
        // Copies fragment, scheme, port, path, query and host. Username and password are not
        // copied, so the rebuilt URL has none.
        HttpUrlBuilder builder = new HttpUrlBuilder();
        builder.setFragment(fragment());
        builder.setScheme(scheme());
        builder.setPort(port());
        // pathSegments() returns decoded segments and addPathSegment encodes them again, so a
        // segment such as "a b" comes out as "a%20b" once more.
        builder.addPathSegments(pathSegments());
        // The query goes in already encoded, so existing escapes such as %26 are not escaped a
        // second time.
        builder.setEncodedQuery(this.url.encodedQuery());
        builder.setHost(host());
        return builder;
    }

    /**
     * Each setter forwards to the wrapped HttpUrl.Builder and returns this for chaining. build()
     * throws IllegalStateException when scheme or host was never set.
     */
    public static class HttpUrlBuilder implements UrlBuilder {
        private HttpUrl.Builder builder;

        public HttpUrlBuilder() {
            this.builder = new HttpUrl.Builder();
        }

        /**
         * Used by HttpUrlWrapper.parse to wrap a builder that okhttp has already filled from the
         * resolved URL.
         */
        HttpUrlBuilder(HttpUrl.Builder builder) {
            this.builder = builder;
        }

        public UrlBuilder setScheme(String scheme) {
            this.builder.scheme(scheme);
            return this;
        }

        public UrlBuilder setHost(String host) {
            this.builder.host(host);
            return this;
        }

        public UrlBuilder setFragment(String fragment) {
            this.builder.fragment(fragment);
            return this;
        }

        public UrlBuilder addQueryParameter(String key, String value) {
            this.builder.addQueryParameter(key, value);
            return this;
        }

        public UrlBuilder setEncodedUsername(String encodedUsername) {
            this.builder.encodedUsername(encodedUsername);
            return this;
        }

        public UrlBuilder addPathSegment(String pathSegment) {
            this.builder.addPathSegment(pathSegment);
            return this;
        }

        public UrlBuilder addPathSegments(List<String> pathSegments) {
            // Segments are appended in list order, after any segments already on the builder.
            for (String pathSegment : pathSegments) {
                addPathSegment(pathSegment);
            }
            return this;
        }

        public UrlBuilder setEncodedPassword(String encodedPassword) {
            this.builder.encodedPassword(encodedPassword);
            return this;
        }

        public UrlBuilder setPort(int port) {
            this.builder.port(port);
            return this;
        }

        public UrlBuilder setEncodedQuery(String encodedQuery) {
            this.builder.encodedQuery(encodedQuery);
            return this;
        }

        /**
         * Ignores everything set on this builder and returns a new builder made from
         * HttpUrl.get(urlString).
         */
        public UrlBuilder parse(String urlString) {
            // HttpUrl.get throws IllegalArgumentException for a malformed string, whereas
            // HttpUrlWrapper.parse returns null for one.
            return HttpUrlWrapper.of(HttpUrl.get((urlString))).newBuilder();
        }

        public Url build() {
            return new HttpUrlWrapper(this.builder.build());
        }
    }
}
