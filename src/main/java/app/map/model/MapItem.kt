/*
 * Wraps each kind of map content in one sealed ClusterItem so the cluster manager can handle
 * stations, parks, shops, places, the device location and itineraries alike. Each subclass derives
 * location from its wrapped data, and getPosition turns that into a LatLng. Equality and hash code
 * rest only on the wrapped data, or on the location or itinerary, so the mutable renderMode and
 * selected fields never affect identity: two wrappers of the same station are equal whatever pin
 * mode they carry. The polylines of an itinerary are transient and are not written when the item
 * is serialized.
 */
package app.map.model

import app.account3.Location2
import app.map.ClusterRenderer
import app.opendata.OpenDataPark2
import app.opendata.OpenDataStation2
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.google.maps.android.clustering.ClusterItem
import itinerary.Itinerary
import places.GooglePlaceDetails
import java.io.Serializable
import venue.Venue

/**
 * An item shown on the map: a marker of the cluster manager, or an itinerary drawn as polylines.
 */
sealed class MapItem : ClusterItem, Serializable {

    /** Where the item stands */
    abstract val location: Location2

    /** Pin mode the item is drawn with */
    var renderMode: ClusterRenderer.PinMode = ClusterRenderer.PinMode.BIKES

    /**
     * Recomputed from location on every call; a location of 48.85, 2.35 gives LatLng(48.85, 2.35).
     */
    override fun getPosition(): LatLng = LatLng(location.latitude, location.longitude)

    /**
     * Title, snippet and z-index default to null; subclasses override only the title and snippet.
     */
    override fun getTitle(): String? = null

    override fun getSnippet(): String? = null

    override fun getZIndex(): Float? = null

    class StationItem(val data: OpenDataStation2) : MapItem() {
        override val location get() = data.location
        override fun getTitle() = data.name
        override fun getSnippet() = data.address
        /**
         * Compares the station data only, so the renderMode of the two items is ignored.
         */
        override fun equals(other: Any?) = other is StationItem && data == other.data
        override fun hashCode() = data.hashCode()
    }

    class ParkItem(val data: OpenDataPark2) : MapItem() {
        override val location get() = data.location
        override fun getTitle() = data.name
        override fun equals(other: Any?) = other is ParkItem && data == other.data
        override fun hashCode() = data.hashCode()
    }

    class ShopItem(val data: Venue) : MapItem() {
        /**
         * A venue without a location is placed at latitude 0, longitude 0.
         */
        override val location get() = data.location ?: Location2(0.0, 0.0)
        override fun getTitle() = data.name
        override fun equals(other: Any?) = other is ShopItem && data == other.data
        override fun hashCode() = data.hashCode()
    }

    class PlaceItem(val data: GooglePlaceDetails) : MapItem() {
        override val location get() = data.location
        /**
         * A place is titled with its address, not its name.
         */
        override fun getTitle() = data.address
        override fun equals(other: Any?) = other is PlaceItem && data == other.data
        override fun hashCode() = data.hashCode()
    }

    /** The device location */
    class CurrentLocation(override val location: Location2) : MapItem() {
        /**
         * Two device locations are equal when their coordinates are equal.
         */
        override fun equals(other: Any?) = other is CurrentLocation && location == other.location
        override fun hashCode() = location.hashCode()
    }

    /** An itinerary: its polylines are on the map, its marker stands at the anchor point */
    class ItineraryItem(
        val itinerary: Itinerary,
        @Transient val polylines: List<Polyline>,
        var selected: Boolean
    ) : MapItem() {
        override val location get() = itinerary.anchorPoint
        /**
         * Equal by itinerary alone, so the selected flag and polylines play no part in
         * comparisons.
         */
        override fun equals(other: Any?) = other is ItineraryItem && itinerary == other.itinerary
        override fun hashCode() = itinerary.hashCode()
    }
}
