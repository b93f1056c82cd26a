/*
 * Implements MapController with no map behind it. Every query returns null or a fixed default, and
 * most commands do nothing. Only the cluster listener and the item click listener are stored. The
 * pinMode setter discards its value, so reading pinMode always gives BIKES.
 */
package app.map

import android.os.Bundle
import itinerary.Itinerary
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.clustering.ClusterManager
import app.map.model.ItemFilter
import app.map.model.MapGroup
import app.map.model.MapItem

internal class NoOpMapController : MapController {

    private var clusterListener: ClusterManager.OnClusterItemClickListener<MapItem>? = null

    /**
     * Click listener triggered when tapping info window
     *
     * @see MapController.setInfoWindowAdapter
     */
    private var itemClickListener: ItemClickListener? = null

    /** Callback triggered when a marker item is clicked */
    private val markerClickListener =
        GoogleMap.OnMarkerClickListener { true }

    /**
     * There is no camera, so the position is always null.
     */
    override val cameraPosition: CameraPosition?
        get() = null

    /** Enabled pin mode */
    override var pinMode: ClusterRenderer.PinMode
        get() = ClusterRenderer.PinMode.BIKES
        set(mode) {}

    /**
     * There is no selection, so this is always null.
     */
    override val selection: MapItem.CurrentLocation?
        get() = null

    override fun setClusterListener(listener: ClusterManager.OnClusterItemClickListener<MapItem>?) {
        clusterListener = listener
    }

    override fun setItems(items: List<MapItem>) {
    }

    override fun setInfoWindowAdapter(infoWindow: ClusterInfoWindow<MapItem>) {
    }

    override fun addItems(vararg items: MapItem) {
    }

    override fun setItineraryType(type: Itinerary.ItineraryType) {
    }

    override fun <T : MapItem> addGroup(
        group: MapGroup,
        filter: ItemFilter<T>
    ) {
    }

    override fun setClusteringEnabled(isEnabled: Boolean) {
    }

    override fun clear() {
    }

    override fun refresh() {
    }

    override fun setGroupItems(
        group: MapGroup,
        items: List<MapItem>
    ) {
    }

    /**
     * Returns null for every group and predicate; the predicate is never called.
     */
    override fun <T : MapItem> findItem(
        group: MapGroup,
        predicate: (T) -> Boolean
    ): T? = null

    override fun restoreState(savedInstanceState: Bundle?) {
    }

    override fun saveState(outState: Bundle) {
    }

    override fun setPinsVisible(visible: Boolean) {
    }

    override fun setOverlayVisible(visible: Boolean) {
    }

    override fun setItemClickListener(listener: ItemClickListener?) {
        itemClickListener = listener
    }

    override fun moveCamera(item: MapItem, onFinish: (() -> Unit)?) {
    }

    override fun removeItems(vararg items: MapItem) {
    }

    /**
     * isSelected is ignored. The item is always built unselected, with an empty list as its second
     * argument.
     */
    override fun createItem(itinerary: Itinerary, isSelected: Boolean) =
        MapItem.ItineraryItem(itinerary, emptyList(), false)
}
