/*
 * Converts between the app's Location2 and Address2 types and the Android location and Google
 * Places types, and builds the Places requests used for address search. In a typical flow, an
 * autocomplete request is bounded around a Location2 and its predictions become GooglePlace ids
 * and descriptions. A fetch request is then built for a chosen id, and its response is mapped to
 * GooglePlaceDetails. Passing the same AutocompleteSessionToken to both request builders groups
 * them into one Places session. The object holds no state, so its functions can be called in any
 * order.
 */
package places.mapper

import android.location.Address
import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import app.location.boundsAround
import payment.Address2
import places.GooglePlace
import places.GooglePlaceDetails
import app.account3.Location2

internal object PlaceMapper {

    // ---- Request <
    fun buildFindPredictionsRequest(
        token: AutocompleteSessionToken?,
        query: String,
        location: Location2,
        radius: Double
    ): FindAutocompletePredictionsRequest {
        // Results are restricted to the bounds that boundsAround builds from the location and
        // radius, and are filtered to addresses.
        return FindAutocompletePredictionsRequest.builder()
            .setLocationRestriction(boundsAround(toLatLng(location), radius))
            .setTypeFilter(TypeFilter.ADDRESS)
            .setQuery(query)
            .setSessionToken(token)
            .build()
    }

    fun buildFetchPlaceRequest(
        sessionToken: AutocompleteSessionToken?,
        placeId: String
    ): FetchPlaceRequest {
        // Only id, address and coordinates are requested, so other Place fields in the response
        // stay null; toPlaceDetails reads just these three.
        val placeFields = listOf(Place.Field.ID, Place.Field.ADDRESS, Place.Field.LAT_LNG)

        return FetchPlaceRequest.builder(placeId, placeFields)
            .setSessionToken(sessionToken)
            .build()
    }

    // ---- Response <
    fun toAddresses(remote: List<Address>): List<Address2> {
        return remote.map { toAddress(it) }
    }

    fun toAddress(remote: Address): Address2 {
        // Index 0 is the first address line. It is null when the Address has no lines, which
        // leaves street null.
        val addressLine = remote.getAddressLine(0)
        // Keeps only the first comma-separated part of the address line
        val streetNumber = addressLine?.split(",")?.let {
            // For example, "10 Main St, Springfield, USA" gives "10 Main St", and a line without
            // commas is kept whole.
            if (it.isNotEmpty()) it[0]
            else addressLine
        }
        // The complement is always null here.
        return Address2(
            street = streetNumber,
            complement = null,
            city = remote.locality,
            zipCode = remote.postalCode,
            country = remote.countryName
        )
    }

    /**
     * Joins the non-null parts in this order, adding ", " only once something non-blank is
     * written; e.g. street null, city "Lyon", zip code "69001" gives "Lyon, 69001", and all null
     * gives "".
     */
    fun formatAddress(address: Address2): String {
        return with(address) {
            val builder = StringBuilder()
            street?.let {
                // Because the check is isNotBlank rather than isNotEmpty, a whitespace-only first
                // part gets no separator after it; for example, street " " and city "Lyon" give "
                // Lyon".
                if (builder.isNotBlank()) builder.append(", ")
                builder.append(it)
            }
            city?.let {
                if (builder.isNotBlank()) builder.append(", ")
                builder.append(it)
            }
            zipCode?.let {
                if (builder.isNotBlank()) builder.append(", ")
                builder.append(it)
            }
            country?.let {
                if (builder.isNotBlank()) builder.append(", ")
                builder.append(it)
            }
            builder.toString()
        }
    }

    fun toPlacePredictions(response: FindAutocompletePredictionsResponse): List<GooglePlace> {
        return response.autocompletePredictions.map { toPlacePrediction(it) }
    }

    private fun toPlacePrediction(prediction: AutocompletePrediction): GooglePlace {
        // getFullText(null) applies no highlighting style to the matched text, and toString drops
        // any spans, leaving plain text.
        return GooglePlace(
            placeId = prediction.placeId,
            description = prediction.getFullText(null).toString()
        )
    }

    fun toLatLngs(locations: List<Location2>): List<LatLng> {
        return locations.map { toLatLng(it) }
    }

    fun toLatLng(location: Location2): LatLng {
        return LatLng(location.latitude, location.longitude)
    }

    fun fromLocation(location: Location): Location2 {
        return Location2(location.latitude, location.longitude)
    }

    fun fromLatLng(latLng: LatLng): Location2 {
        return Location2(latLng.latitude, latLng.longitude)
    }

    /**
     * Gives the same result as toLatLng(fromLocation(location)) without the intermediate
     * Location2.
     */
    fun locationToLatLng(location: Location): LatLng {
        return LatLng(location.latitude, location.longitude)
    }

    fun fromAddress(remote: Address): Location2 {
        return Location2(remote.latitude, remote.longitude)
    }

    @Throws(InstantiationException::class)
    fun toPlaceDetails(response: FetchPlaceResponse, placeId: String): GooglePlaceDetails {
        // Falls back to the caller's placeId when the response place has no id. A null address is
        // passed through, but missing coordinates throw InstantiationException, which @Throws
        // declares for Java callers.
        return GooglePlaceDetails(
            placeId = response.place.id ?: placeId,
            address = response.place.address,
            location = response.place.latLng?.let { fromLatLng(it) }
                ?: throw InstantiationException("LatLng is required to build GooglePlaceDetails (Null value found)"),
        )
    }
}
