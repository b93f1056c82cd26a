// Plain stand-in for the Didomi consent SDK, which is not served here: the storage items of one vendor.
package io.didomi.sdk.models;

import java.util.List;

public class DeviceStorageDisclosures {
    private final List<DeviceStorageDisclosure> disclosures;

    public DeviceStorageDisclosures(List<DeviceStorageDisclosure> disclosures) {
        this.disclosures = disclosures;
    }

    public List<DeviceStorageDisclosure> getDisclosures() {
        return disclosures;
    }
}
