// Plain stand-in for the Didomi consent SDK, which is not served here: the SDK's entry point; consent is ready at once and no notice is ever shown.
package io.didomi.sdk;

public class Didomi {
    private static final Didomi INSTANCE = new Didomi();

    private Didomi() {
    }

    public static Didomi getInstance() {
        return INSTANCE;
    }

    /** No logo: 0. */
    public int getLogoResourceId() {
        return 0;
    }
}
