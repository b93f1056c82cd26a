// Plain stand-in for the Didomi consent SDK, which is not served here: one cookie or storage item a vendor uses.
package io.didomi.sdk.models;

import java.util.List;
import java.util.Set;

public class DeviceStorageDisclosure {
    private final String identifier;
    private final String type;
    private final Long maxAgeSeconds;
    private final String domain;
    private final List<Integer> purposes;
    private final Set<String> didomiPurposes;

    public DeviceStorageDisclosure(String identifier, String type, Long maxAgeSeconds, String domain,
                                   List<Integer> purposes, Set<String> didomiPurposes) {
        this.identifier = identifier;
        this.type = type;
        this.maxAgeSeconds = maxAgeSeconds;
        this.domain = domain;
        this.purposes = purposes;
        this.didomiPurposes = didomiPurposes;
    }

    public String getIdentifier() {
        return identifier;
    }

    /** "cookie", "app" or "web". */
    public String getType() {
        return type;
    }

    public Long getMaxAgeSeconds() {
        return maxAgeSeconds;
    }

    public String getDomain() {
        return domain;
    }

    /** IAB purpose ids. */
    public List<Integer> getPurposes() {
        return purposes;
    }

    public Set<String> getDidomiPurposes() {
        return didomiPurposes;
    }
}
