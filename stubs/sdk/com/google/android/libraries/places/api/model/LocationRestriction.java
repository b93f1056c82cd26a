// Plain stand-in for the Google Places SDK, which is not served here: an area that search results must lie in.
package com.google.android.libraries.places.api.model;

public interface LocationRestriction {
}
