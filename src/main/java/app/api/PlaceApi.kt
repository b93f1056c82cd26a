/*
 * Declares place lookups: details by place id, geocoding an Address2 to a Location2 and back, and
 * a query search around a Location2 within a radius, plus clearCache with no arguments; only
 * getPlaceDetails defaults refresh.
 */
package app.api

import app.account3.Location2
import io.reactivex.Observable
import payment.Address2
import places.GooglePlace
import places.GooglePlaceDetails

interface PlaceApi {
    fun getPlaceDetails(placeId: String, refresh: Boolean = true): Observable<GooglePlaceDetails>
    fun getLocationFromAddress(address: Address2, refresh: Boolean): Observable<Location2>
    fun reverseGeocode(location: Location2, refresh: Boolean): Observable<Address2>
    fun searchPlaces(query: String, location: Location2, radius: Double, refresh: Boolean): Observable<List<GooglePlace>>
    fun clearCache()
}
