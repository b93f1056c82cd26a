/*
 * A media type, exposed as an okhttp MediaType and a type string.
 */
package app.net.http;

import okhttp3.MediaType;

public interface HttpMediaType {
    MediaType mediaType();

    String type();
}
