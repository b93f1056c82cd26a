package app.net.http;

import okhttp3.HttpUrl;

import java.util.List;

/**
 * A URL of the app's HTTP layer; unwrap() gives the okhttp HttpUrl it stands for.
 */
public interface Url {
    String host();

    String scheme();

    List<String> pathSegments();

    HttpUrl unwrap();

    String query();

    String encodedPath();

    String encodedFragment();

    UrlBuilder parse(String urlString);

    int port();

    String fragment();

    UrlBuilder newBuilder();
}
