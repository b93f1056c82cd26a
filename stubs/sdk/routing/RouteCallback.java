// Plain stand-in for the Geovelo bike-routing SDK, which is not served here: hears the answer of a RouteClient call.
package routing;

import okhttp3.Response;

public interface RouteCallback<T> {
    void onSuccess(T result);

    /** response is the HTTP answer when there was one; always null here, as nothing goes over HTTP. */
    void onError(Response response, Throwable error);
}
