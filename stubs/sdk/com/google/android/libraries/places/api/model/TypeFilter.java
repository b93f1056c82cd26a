// Plain stand-in for the Google Places SDK, which is not served here: which kinds of place a search returns.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    ADDRESS, CITIES, ESTABLISHMENT, GEOCODE, REGIONS
}
