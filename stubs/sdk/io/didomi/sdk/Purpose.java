// Plain stand-in for the Didomi consent SDK, which is not served here: a purpose that data are processed for.
package io.didomi.sdk;

public class Purpose {
    private final String id;
    private final String name;

    public Purpose(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    /** The key that names this purpose in the languages helper. */
    public String getTranslationKeyForName() {
        return name;
    }
}
