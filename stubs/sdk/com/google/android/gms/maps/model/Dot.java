// Plain stand-in for the Google Maps SDK (play-services-maps), which is not served here: a dot in a stroke pattern.
package com.google.android.gms.maps.model;

public final class Dot extends PatternItem {
    public Dot() {
    }
}
