// Plain stand-in for the Didomi consent SDK, which is not served here: an event of the consent screens.
package io.didomi.sdk.events;

public class PreferencesClickVendorAgreeEvent extends Event {
    private final String vendorId;

    public PreferencesClickVendorAgreeEvent(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorId() {
        return vendorId;
    }
}
