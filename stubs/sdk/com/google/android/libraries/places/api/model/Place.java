// Plain stand-in for the Google Places SDK, which is not served here: a place with the fields asked for.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    private final String id;
    private final String address;
    private final LatLng latLng;

    Place(String id, String address, LatLng latLng) {
        this.id = id;
        this.address = address;
        this.latLng = latLng;
    }

    /** Stand-in plumbing: a place with only the given fields set. */
    public static Place of(java.util.List<Field> fields, String id, String address, LatLng latLng) {
        return new Place(fields.contains(Field.ID) ? id : null,
                fields.contains(Field.ADDRESS) ? address : null,
                fields.contains(Field.LAT_LNG) ? latLng : null);
    }

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public enum Field {
        ADDRESS, ID, LAT_LNG, NAME
    }
}
