// Plain stand-in for the Google Maps SDK (play-services-maps), which is not served here: how a polyline ends.
package com.google.android.gms.maps.model;

public class Cap {
}
