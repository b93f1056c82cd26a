package geo

import com.google.android.gms.maps.model.LatLng

/**
 * Map positions of the app.
 */
object LatLngUtils {

    /** Where the map camera starts before any location is known: the centre of the city served */
    fun getLocation(): LatLng = LatLng(54.6872, 25.2797)
}
