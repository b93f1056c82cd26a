package app.map

import android.os.Bundle
import itinerary.Itinerary
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.clustering.ClusterManager
import app.map.model.ItemFilter
import app.map.model.MapGroup
import app.map.model.MapItem

/**
 * Map UI controller
 */
interface MapController {

    /** Map current camera position */
    val cameraPosition: CameraPosition?

    /** Pin drawing mode */
    var pinMode: ClusterRenderer.PinMode

    /**
     * Currently selected items
     */
    val selection: MapItem.CurrentLocation?

    /**
     * Set map cluster listener
     */
    fun setClusterListener(listener: ClusterManager.OnClusterItemClickListener<MapItem>?)

    /**
     * Set currently displayed items
     */
    fun setItems(items: List<MapItem>)

    /**
     * Add item groups
     *
     * @see setItems
     * @see addItems
     * @see removeItems
     * @see clear
     */
    fun <T : MapItem> addGroup(
        group: MapGroup,
        filter: ItemFilter<T>
    )

    /**
     * Remove all group markers and clear contents
     */
    fun clear()

    /**
     * Trigger map refresh
     */
    fun refresh()

    /**
     * Add markers to cluster
     *
     * @param group        item group [MapGroup]
     * @param items        items to add
     */
    fun setGroupItems(
        group: MapGroup,
        items: List<MapItem>
    )

    /**
     * Find matching item in an [MapGroup]
     *
     * @param group     item group [MapGroup]
     * @param predicate item filter
     */
    fun <T : MapItem> findItem(
        group: MapGroup,
        predicate: (T) -> Boolean
    ): T?

    /**
     * Restore instance state
     *
     * @param savedInstanceState saved instance
     */
    fun restoreState(savedInstanceState: Bundle?)

    /**
     * Save instance state
     *
     * @param outState saved instance
     */
    fun saveState(outState: Bundle)

    /**
     * Set pins visible
     *
     * @param visible true if pins should be visible
     */
    fun setPinsVisible(visible: Boolean)

    /**
     * Set overlays visible
     *
     * @param visible true if overlays should be visible
     */
    fun setOverlayVisible(visible: Boolean)

    /**
     * Listen to pin info window click
     *
     * @param listener [ItemClickListener]
     *
     * @see MapController.setInfoWindowAdapter
     */
    fun setItemClickListener(listener: ItemClickListener?)

    /**
     * Set info window adapter
     *
     * @param infoWindow info window to display
     */
    fun setInfoWindowAdapter(infoWindow: ClusterInfoWindow<MapItem>)

    /**
     * Add marker items to the map
     *
     * @param items items to add
     */
    fun addItems(vararg items: MapItem)

    /**
     * Remove marker items from the map
     *
     * @param items items to remove
     *
     * @see addItems
     */
    fun removeItems(vararg items: MapItem)

    /**
     * Move map camera to a given item
     */
    fun moveCamera(item: MapItem, onFinish: (() -> Unit)? = null)

    /**
     * Set map type to be used for visualizing an itinerary
     */
    fun setItineraryType(type: Itinerary.ItineraryType)

    /**
     * Enable or disable clustering
     *
     * @param isEnabled `true` to enable clustering, `false` to disable.
     */
    fun setClusteringEnabled(isEnabled: Boolean)

    /**
     * Create [MapItem] from [Itinerary]
     *
     * @param itinerary  [Itinerary]
     * @param isSelected is selected
     *
     * @return created [MapItem]
     */
    fun createItem(itinerary: Itinerary, isSelected: Boolean): MapItem
}
