/*
 * Adapts okhttp's MediaType to HttpMediaType, delegating type, equality, hashing and text.
 * Instances come only from parse and wrap. Both return null instead of a wrapper around null, so
 * the mediaType field is never null.
 */
package app.net.okhttp;

import okhttp3.MediaType;

import app.net.http.HttpMediaType;

public class MediaTypeWrapper implements HttpMediaType {

    private final MediaType mediaType;

    private MediaTypeWrapper(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * The result of MediaType.parse goes through wrap, so a null there becomes a null wrapper rather
     * than an exception.
     */
    public static MediaTypeWrapper parse(String str) {
        return wrap(MediaType.parse(str));
    }

    public static MediaTypeWrapper wrap(MediaType mediaType) {
        if (mediaType == null) {
            return null;
        }
        return new MediaTypeWrapper(mediaType);
    }

    public MediaType mediaType() {
        return this.mediaType;
    }

    public boolean equals(Object object) {
        // Matches any HttpMediaType whose underlying MediaType is equal, so wrappers built
        // separately from the same string compare equal.
        return (object instanceof HttpMediaType) && this.mediaType.equals(((HttpMediaType) object).mediaType());
    }

    public String type() {
        return this.mediaType.type();
    }

    public int hashCode() {
        return this.mediaType.hashCode();
    }

    public String toString() {
        return this.mediaType.toString();
    }
}
