/*
 * Exposes the Android Geocoder and the Google Places client as cached Observables for reverse
 * geocoding, address-to-location lookup, place search and place details. Geocoder results arrive
 * as lists and are mapped to the app's Address2 and Location2 types through PlaceMapper. Places
 * tasks become Observables whose results are delivered on schedulers.executor. Predictions and
 * place fetches both read the mutable sessionToken, which clearCache replaces with a new session.
 * Each method builds its cache key from the string forms of its inputs.
 */
package app.repository

import android.location.Address
import android.location.Geocoder
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.PlacesClient
import app.api.PlaceApi
import app.location.fromLocation
import app.location.fromLocationName
import app.location.toObservable
import app.rxcache.cacheObservableRefresh
import app.session.SchedulerSet
import io.reactivex.Observable
import app.account3.Location2
import payment.Address2
import places.GooglePlace
import places.GooglePlaceDetails
import places.mapper.PlaceMapper

class GooglePlacesRepository(
    private val client: PlacesClient,
    private val geocoder: Geocoder,
    private val schedulers: SchedulerSet,
) : PlaceApi {

    private val placesMapper = PlaceMapper

    // Places autocomplete session; stays null until clearCache() starts one
    private var sessionToken: AutocompleteSessionToken? = null

    fun getAddresses(location: Location2, refresh: Boolean): Observable<List<Address2>> {
        // The key relies on Location2's toString, so two locations with equal text share one cache
        // entry.
        val cacheKey = "GoogleApiRepository/getAddresses/$location"
        // At most five addresses are requested from the geocoder.
        val addresses = geocoder.fromLocation(location.latitude, location.longitude, maxResults = 5)

        return addresses.map(placesMapper::toAddresses)
            .subscribeOn(schedulers.computationScheduler)
            .cacheObservableRefresh(cacheKey, refresh)
    }

    override fun reverseGeocode(location: Location2, refresh: Boolean): Observable<Address2> =
        getAddresses(location, refresh).map(::firstAddress)

    override fun getPlaceDetails(placeId: String, refresh: Boolean): Observable<GooglePlaceDetails> {
        val cacheKey = "GoogleApiRepository/getPlaceDetails/$placeId"
        // sessionToken is passed as it is, so it may be null before clearCache has run.
        val request = placesMapper.buildFetchPlaceRequest(sessionToken, placeId)

        // The Places task result is delivered on schedulers.executor.
        return client.fetchPlace(request).toObservable(schedulers.executor)
            .map { toPlaceDetails(placeId, it) }
            .subscribeOn(schedulers.computationScheduler)
            .cacheObservableRefresh(cacheKey, refresh)
    }

    override fun getLocationFromAddress(address: Address2, refresh: Boolean): Observable<Location2> {
        val cacheKey = "GoogleApiRepository/getLocation/$address"
        val formattedAddress = placesMapper.formatAddress(address)
        // The address is flattened to one string, up to five matches are requested, and only the
        // first is mapped; no match ends in NoSuchElementException.
        val geocodedAddress = geocoder.fromLocationName(formattedAddress, 5)

        return geocodedAddress.map(::firstGeocodedAddress)
            .map(placesMapper::fromAddress)
            .subscribeOn(schedulers.computationScheduler)
            .cacheObservableRefresh(cacheKey, refresh)
    }

    override fun searchPlaces(query: String, location: Location2, radius: Double, refresh: Boolean): Observable<List<GooglePlace>> {
        // The radius is part of the key, so searching with 500.0 gives a key ending in "/500.0",
        // separate from one searched with 1000.0.
        val cacheKey = "GoogleApiRepository/getPlaces/$query/$location/$radius"
        val request = placesMapper.buildFindPredictionsRequest(sessionToken, query, location, radius)

        return client.findAutocompletePredictions(request).toObservable(schedulers.executor)
            .map(placesMapper::toPlacePredictions)
            .subscribeOn(schedulers.computationScheduler)
            .cacheObservableRefresh(cacheKey, refresh)
    }

    override fun clearCache() {
        // Each call discards the previous session, so the searches and fetches that follow share
        // one new token.
        sessionToken = AutocompleteSessionToken.newInstance()
    }

    private fun firstAddress(addresses: List<Address2>): Address2 =
        addresses.first()

    private fun firstGeocodedAddress(addresses: List<Address>): Address =
        addresses.first()

    /**
     * This only delegates to PlaceMapper, with the arguments in the order PlaceMapper takes.
     */
    @Throws(InstantiationException::class)
    private fun toPlaceDetails(placeId: String, response: FetchPlaceResponse): GooglePlaceDetails =
        placesMapper.toPlaceDetails(response, placeId)

}
