// Plain stand-in for the Google Maps SDK (play-services-maps), which is not served here: a round polyline end.
package com.google.android.gms.maps.model;

public final class RoundCap extends Cap {
    public RoundCap() {
    }
}
