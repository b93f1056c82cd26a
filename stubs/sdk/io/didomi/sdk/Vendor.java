// Plain stand-in for the Didomi consent SDK, which is not served here: a partner that processes data.
package io.didomi.sdk;

import java.util.List;

/**
 * Holds the values given to its constructor and returns each unchanged; it defines no equals or
 * hashCode, so two vendors match only when they are the same object.
 */
public class Vendor {
    private final String id;
    private final String name;
    private final String privacyPolicyUrl;
    private final List<String> purposeIds;
    private final List<String> legIntPurposeIds;
    private final Long cookieMaxAgeSeconds;
    private final boolean usesNonCookieAccess;
    private final boolean iabVendor;
    private final boolean deviceStorageDisclosureComplete;

    public Vendor(String id, String name, String privacyPolicyUrl, List<String> purposeIds,
                  List<String> legIntPurposeIds, Long cookieMaxAgeSeconds, boolean usesNonCookieAccess,
                  boolean iabVendor, boolean deviceStorageDisclosureComplete) {
        this.id = id;
        this.name = name;
        this.privacyPolicyUrl = privacyPolicyUrl;
        this.purposeIds = purposeIds;
        this.legIntPurposeIds = legIntPurposeIds;
        this.cookieMaxAgeSeconds = cookieMaxAgeSeconds;
        this.usesNonCookieAccess = usesNonCookieAccess;
        this.iabVendor = iabVendor;
        this.deviceStorageDisclosureComplete = deviceStorageDisclosureComplete;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public List<String> getPurposeIds() {
        return purposeIds;
    }

    public List<String> getLegIntPurposeIds() {
        return legIntPurposeIds;
    }

    public Long getCookieMaxAgeSeconds() {
        return cookieMaxAgeSeconds;
    }

    public boolean getUsesNonCookieAccess() {
        return usesNonCookieAccess;
    }

    public boolean isIABVendor() {
        return iabVendor;
    }

    public boolean isDeviceStorageDisclosureComplete() {
        return deviceStorageDisclosureComplete;
    }
}
