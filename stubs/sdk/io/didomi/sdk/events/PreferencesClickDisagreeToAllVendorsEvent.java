// Plain stand-in for the Didomi consent SDK, which is not served here: an event of the consent screens.
package io.didomi.sdk.events;

public class PreferencesClickDisagreeToAllVendorsEvent extends Event {
    public PreferencesClickDisagreeToAllVendorsEvent() {
    }
}
