// Plain stand-in for the Didomi consent SDK, which is not served here: the legal basis a vendor's details are shown for.
package io.didomi.sdk.vendors;

public enum VendorLegalType {
    CONSENT, LEGITIMATE_INTEREST
}
