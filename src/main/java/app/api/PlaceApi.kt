package app.api

import location.Location2
import reactive.ResultStream
import payment.Address2
import places.GooglePlace
import places.GooglePlaceDetails

interface PlaceApi {
    /**
     * Only this method defaults refresh. The others require it.
     */
    fun getPlaceDetails(placeId: String, refresh: Boolean = true): ResultStream<GooglePlaceDetails>
    fun getLocationFromAddress(address: Address2, refresh: Boolean): ResultStream<Location2>
    fun reverseGeocode(location: Location2, refresh: Boolean): ResultStream<Address2>
    /**
     * radius is a Double and is paired with the centre location.
     */
    fun searchPlaces(query: String, location: Location2, radius: Double, refresh: Boolean): ResultStream<List<GooglePlace>>
    /**
     * This returns nothing and takes no refresh flag.
     */
    fun clearCache()
}
