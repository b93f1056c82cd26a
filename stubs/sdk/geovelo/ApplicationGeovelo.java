// Plain stand-in for the Geovelo bike-routing SDK, which is not served here: initialising it does nothing (RouteClient needs no key and calls no service).
package geovelo;

import android.app.Application;

public final class ApplicationGeovelo {
    private ApplicationGeovelo() {
    }

    public static void initialize(Application application, String key) {
    }
}
