// Plain stand-in for the Google Maps SDK (play-services-maps), which is not served here: named by android-maps-utils' MarkerManager.
package com.google.android.gms.maps.model;

public class AdvancedMarkerOptions extends MarkerOptions {
}
