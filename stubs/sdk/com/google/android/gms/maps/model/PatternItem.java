// Plain stand-in for the Google Maps SDK (play-services-maps), which is not served here: one element of a stroke pattern.
package com.google.android.gms.maps.model;

public class PatternItem {
}
