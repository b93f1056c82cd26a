/*
 * Assembles a Url piece by piece from scheme, host, port, credentials, path segments, query and
 * fragment, either from nothing or starting from a parsed string, and ends with build();
 * credentials and the whole query are given in their encoded form.
 */
package app.net.http;

import java.util.List;

/**
 * Builds a Url; every setter returns the builder.
 */
public interface UrlBuilder {
    UrlBuilder setScheme(String scheme);

    UrlBuilder setHost(String host);

    UrlBuilder setFragment(String fragment);

    UrlBuilder addQueryParameter(String key, String value);

    UrlBuilder setEncodedUsername(String encodedUsername);

    UrlBuilder addPathSegment(String pathSegment);

    UrlBuilder addPathSegments(List<String> pathSegments);

    UrlBuilder setEncodedPassword(String encodedPassword);

    UrlBuilder setPort(int port);

    UrlBuilder setEncodedQuery(String encodedQuery);

    UrlBuilder parse(String urlString);

    Url build();
}
