/*
 * Puts app map items on a Google Map, clustering some groups and drawing others as plain markers,
 * and manages the camera, the my-location layer and itinerary polylines. Callers store items per
 * group with setGroupItems, and nothing is drawn until refresh applies each group's filter and
 * sends clustered groups to the ClusterManager and the rest to a separate marker collection.
 * Clicks on clusters, items, markers and polylines pass through this presenter before the optional
 * cluster listener gets the final say. The isCameraMoved and pendingCameraPosition flags link
 * saveState, restoreState, clear and setClusteringEnabled, so restored or user-driven camera
 * positions are not overwritten by a later jump to the device location.
 */
package app.map

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import androidx.core.content.ContextCompat
import app.config2.AppConfig
import app.message.LocationPermissionDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.telmerio.vls.app.permissions.PermissionChecker
import com.telmerio.vls.vilnius.R
import geo.LatLngUtils
import itinerary.Itinerary
import itinerary.Transport
import java.util.EnumMap
import app.map.model.ItemFilter
import app.map.model.MapGroup
import app.map.model.MapItem
import places.mapper.PlaceMapper

class ClusterMapPresenter(private val context: Context,
                          private val map: GoogleMap,
                          private val permissionChecker: PermissionChecker,
                          private val myLocationSource: LocationSourceImpl,
                          behavior: AppConfig) : MapController,
        ClusterManager.OnClusterClickListener<MapItem>,
        ClusterManager.OnClusterItemClickListener<MapItem>,
        GoogleMap.OnPolylineClickListener {

    /**
     * Camera position read back by restoreState; clear moves there once and then drops it.
     */
    private var pendingCameraPosition: CameraPosition? = null
    /**
     * Set by every move through moveCameraTo or moveCameraToPosition and reset by
     * setClusteringEnabled. An asynchronous location result then only recenters the camera if
     * nothing else moved it in the meantime.
     */
    private var isCameraMoved = false

    /**
     * Listener that is asked last whenever a map item is clicked.
     */
    private var clusterItemFilter: ClusterManager.OnClusterItemClickListener<MapItem>? = null
    /**
     * Called when the selected map item changes. It can be retrieved from the callback parameter.
     */
    private var selectionListener: ItemClickListener? = null

    private val clusterManager = ClusterManager<MapItem>(context, map)
    private val clusterRenderer = ClusterRenderer(context, map, clusterManager, behavior)
    /**
     * Markers in this collection come from the ClusterManager's marker manager but are never
     * clustered; refresh puts the items of non-clustered groups here.
     */
    private val markerCollection = clusterManager.markerManager.newCollection()

    /**
     * Items last given per group, in MapGroup order; refresh reads them, and entries stay until
     * replaced by setGroupItems.
     */
    private val itemsByGroup = EnumMap<MapGroup, List<MapItem>>(MapGroup::class.java)
    /**
     * Per-group filters registered through addGroup; a group with no entry shows all its items.
     */
    private val filtersByGroup = EnumMap<MapGroup, ItemFilter<MapItem>>(MapGroup::class.java)

    /**
     * Handles clicks on the plain-marker collection by delegating to isMarkerVisible.
     */
    private val locationButtonListener = GoogleMap.OnMarkerClickListener(::isMarkerVisible)

    /**
     * Last value given to setPinsVisible, so the pinMode setter can re-enable the renderer to the
     * right state after a mode change.
     */
    private var pinsVisible = true

    private val loadingDialog =
            LocationPermissionDialog(context)

    init {
        // The renderer is installed before the click listeners and before clustering is triggered,
        // so every cluster drawn uses it.
        clusterManager.setRenderer(clusterRenderer)
        clusterManager.setOnClusterClickListener(this)
        clusterManager.setOnClusterItemClickListener(this)

        markerCollection.setOnMarkerClickListener(getLocationButtonListener())

        // Configure map
        with(map) {
            uiSettings.apply {
                setMyLocationButtonEnabled(false)
                setCompassEnabled(true)
                setMapToolbarEnabled(false)
                setIndoorLevelPickerEnabled(false)
                setCompassEnabled(false)
                setAllGesturesEnabled(true)
            }

            // The ClusterManager reclusters whenever the camera comes to rest, so zoom changes
            // regroup the pins.
            setOnCameraIdleListener(clusterManager)
            setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.vls_map_lifestyle))
            setOnPolylineClickListener(this@ClusterMapPresenter)
            setLocationSource(myLocationSource)
        }

        // Initial position
        setCameraLatLngZoom(LatLngUtils.getLocation(), context.resources.getInteger(R.integer.zoom_location).toFloat())
        // The camera starts at the location from LatLngUtils at the zoom_location zoom, without
        // animation. This move does not set isCameraMoved, so a later setClusteringEnabled can
        // still replace it with the device location.
        clusterRenderer.setZoomedOut(false)
    }

    /**
     * Immediate camera jump that leaves isCameraMoved untouched; only init uses it.
     */
    private fun setCameraLatLngZoom(latLng: LatLng, zoom: Float) {
        val update = CameraUpdateFactory.newLatLngZoom(latLng, zoom)
        map.moveCamera(update)
    }

    private fun showLocationPermissionDialog() {
        // Guard against showing the permission dialog twice when several permission requests fail
        // in a row.
        if (!loadingDialog.isShowing) {
            loadingDialog.show()
        }
    }

    /**
     * The animated flag picks the path. True rebuilds the ClusterManager contents and reclusters,
     * while false draws the items as unclustered markers through addMarkers.
     */
    private fun renderClusterItems(items: List<MapItem>, animated: Boolean) {
        if (animated) {
            clusterManager.clearItems()
            clusterManager.addItems(items)
            clusterManager.cluster()
        } else {
            addMarkers(items)
        }
    }

    /**
     * Add markers to the collection manually. The items added to
     * [markerCollection] won't be clustered.
     */
    private fun addMarkers(items: List<MapItem>) {
        // The collection is rebuilt from scratch each time, so items missing from the list
        // disappear.
        markerCollection.clear()

        items.forEach { item ->
            markerCollection
                    .addMarker(MarkerOptions()
                            .position(item.position)
                            .title(item.title)
                            .snippet(item.snippet)
                            .icon(clusterRenderer.createIcon(item)))
                    .tag = item
        }

        markerCollection.showAll()
    }

    /**
     * Filter matching uses equality with the shared none and all filters. For example, a group
     * registered with ItemFilter.none shows nothing, one with all or no filter shows every item,
     * and any other filter keeps the items whose accept returns true.
     */
    private fun filterItems(group: MapGroup, items: List<MapItem>): List<MapItem> {
        val filter: ItemFilter<MapItem>? = filtersByGroup[group]
        return when (filter) {
            ItemFilter.none<Any>() -> emptyList()
            ItemFilter.all<Any>() -> items
            null -> items
            else -> items.filter(filter::accept)
        }
    }

    private fun applyRenderMode(mode: ClusterRenderer.PinMode) {
        // Writes into itemsByGroup itself, so every stored item gets the new render mode in place
        // before refresh redraws.
        itemsByGroup.mapValuesTo(itemsByGroup) { (_, v) ->
            v.map { item ->
                item.renderMode = mode
                item
            }
        }

        refresh()
    }

    /**
     * Moves the camera to the given position, either animated or at once,
     * and calls [onFinish] when done.
     */
    private fun moveCameraTo(latLng: LatLng, zoom: Float, onFinish: (() -> Unit)?, animated: Boolean) {
        // Marks the camera as user- or app-positioned before the move starts, so a pending
        // location result in setClusteringEnabled will not override it.
        isCameraMoved = true

        val update = CameraUpdateFactory.newLatLngZoom(latLng, zoom)
        if (animated) {
            // With animation, onFinish runs only if the animation completes; a cancelled animation
            // never calls it.
            map.animateCamera(update, if (onFinish != null) object : GoogleMap.CancelableCallback {
                override fun onFinish() {
                    onFinish.invoke()
                }

                override fun onCancel() {}
            }
            else null)
        } else {
            map.moveCamera(update)
            // Without animation the move is synchronous, so the callback runs at once.
            onFinish?.invoke()
        }
    }

    /**
     * Click handler for plain markers. Tagged items go to the cluster listener, and a true return
     * value makes the map skip its default marker behaviour (camera move and info window).
     * Untagged markers, or a missing listener, always consume the click.
     */
    private fun isMarkerVisible(marker: Marker): Boolean {
        val item = marker.tag
        if (item is MapItem) {
            return clusterItemFilter?.onClusterItemClick(item) ?: true
        }

        return true
    }

    /**
     * Restyles one itinerary for the chosen type. The matching one takes selectedColor and zIndex
     * 1 so it draws above the others, which get otherColor and zIndex 0. Only the newly selected
     * itinerary is reported to selectionListener.
     */
    private fun selectItinerary(item: MapItem.ItineraryItem, type: Itinerary.ItineraryType, selectedColor: Int, otherColor: Int) {
        val selected = item.itinerary.type == type
        item.selected = selected

        val color = if (selected) selectedColor else otherColor
        val alpha = if (selected) 1f else 0f

        item.polylines.forEach {
            it.color = color
            it.zIndex = alpha
        }

        clusterRenderer.refreshMarker(item)

        if (selected) {
            selectionListener?.onItemClicked(item)
        }
    }

    /**
     * Jumps to a full saved camera position, including bearing and tilt, and counts as a camera
     * move.
     */
    private fun moveCameraToPosition(position: CameraPosition) {
        isCameraMoved = true
        map.moveCamera(CameraUpdateFactory.newCameraPosition(position))
    }

    /**************************************************************************
     * MapController
     **************************************************************************/

    override val cameraPosition: CameraPosition
        get() = map.cameraPosition

    /**
     * Only frames the camera and does not add anything to the map. Each itinerary adds its bounds
     * corners, and every item adds its position.
     */
    override fun setItems(items: List<MapItem>) {
        val points = mutableListOf<LatLng>()

        items.forEach { item ->
            if (item is MapItem.ItineraryItem) {
                val bounds = item.itinerary.bounds

                points.add(PlaceMapper.toLatLng(bounds.southwest))
                points.add(PlaceMapper.toLatLng(bounds.northeast))
            }

            points.add(item.position)
        }

        if (points.isNotEmpty()) {
            val bounds = run {
                val builder = LatLngBounds.builder()
                points.forEach { builder.include(it) }
                builder.build()
            }

            // The 128 is edge padding in pixels. With a single point the bounds are that point, so
            // the camera centres on it.
            val update = CameraUpdateFactory.newLatLngBounds(bounds, 128)
            // The animation waits for the map load callback, because bounds-based updates need the
            // map view to have a size.
            map.setOnMapLoadedCallback { map.animateCamera(update) }
        }
    }

    override fun addItems(vararg items: MapItem) {
        // Delegates to setItems, so the given items only frame the camera.
        setItems(items.asList())
    }

    override val selection: MapItem.CurrentLocation?
        get() = myLocationSource.lastLocation?.let { MapItem.CurrentLocation(PlaceMapper.fromLocation(it)) }

    @Suppress("UNCHECKED_CAST")
    override fun <T : MapItem> addGroup(group: MapGroup, filter: ItemFilter<T>) {
        // Stored unchecked as a filter of MapItem; refresh calls it only for items of this group.
        filtersByGroup[group] = filter as ItemFilter<MapItem>
    }

    /**
     * Reading delegates to the renderer, so the value is whatever the renderer holds.
     */
    override var pinMode: ClusterRenderer.PinMode
        get() = clusterRenderer.getMode()
        set(mode) {
            // Runs only when setMode reports a change. Rendering stays off while the modes are
            // rewritten and refresh runs, then it follows the pins' visibility again.
            if (clusterRenderer.setMode(mode)) {
                clusterRenderer.setEnabled(false)
                applyRenderMode(mode)
                clusterRenderer.setEnabled(pinsVisible)
            }
        }

    @Suppress("UNCHECKED_CAST")
    override fun <T : MapItem> findItem(group: MapGroup, predicate: (T) -> Boolean): T? {
        // Null when the group has never been set or no item matches; every item of the group is
        // cast to T before the predicate sees it.
        return itemsByGroup[group]?.find { predicate(it as T) } as T?
    }

    override fun setItemClickListener(listener: ItemClickListener?) {
        selectionListener = listener
    }

    /**
     * Pedestrian itineraries are skipped and keep the styling createItem gave them.
     */
    override fun setItineraryType(type: Itinerary.ItineraryType) {
        val selection = ContextCompat.getColor(context, R.color.colorTertiary)
        val alternative = ContextCompat.getColor(context, R.color.colorAccent)

        itemsByGroup[MapGroup.ITINERARY]
                ?.filterIsInstance<MapItem.ItineraryItem>()
                ?.forEach { item ->
                    if (item.itinerary.transport != Transport.PEDESTRIAN) {
                        // Every non-pedestrian itinerary is restyled, so exactly those of the
                        // given type become selected and the rest are deselected.
                        selectItinerary(item, type, selection, alternative)
                    }
                }
    }

    override fun setClusterListener(listener: ClusterManager.OnClusterItemClickListener<MapItem>?) {
        clusterItemFilter = listener
    }

    override fun setPinsVisible(visible: Boolean) {
        pinsVisible = visible
        clusterRenderer.setEnabled(visible)
    }

    @SuppressLint("MissingPermission")
    override fun setOverlayVisible(visible: Boolean) {
        // The my-location layer is toggled only once permission is granted; otherwise the
        // permission dialog is shown.
        permissionChecker.requestLocationPermissions(context, null, ::showLocationPermissionDialog) {
            map.isMyLocationEnabled = visible
        }

    }

    override fun setInfoWindowAdapter(callback: ClusterInfoWindow<MapItem>) {
        // Works only once the renderer supplies the marker for the callback's item. The bridge is
        // installed on the clustered marker collection, and the map routes info window events
        // through the marker manager so they reach that collection.
        clusterRenderer.requestMarker(callback.item) { marker ->
            val bridge = InfoWindowBridge(callback)
            clusterManager.markerCollection.apply {
                setInfoWindowAdapter(bridge)
                setOnInfoWindowClickListener(bridge)
            }

            map.setInfoWindowAdapter(clusterManager.markerManager)
            map.setOnInfoWindowClickListener(clusterManager.markerManager)

            // Do a hard refresh
            marker.showInfoWindow()

            // On close every hook installed above is removed again, so later marker clicks use
            // default info windows until this method is called again.
            map.setOnInfoWindowCloseListener {
                clusterManager.markerCollection.apply {
                    setInfoWindowAdapter(null)
                    setOnInfoWindowClickListener(null)
                }

                map.setOnInfoWindowClickListener(null)
                map.setInfoWindowAdapter(null)
                map.setOnInfoWindowCloseListener(null)
            }
        }
    }

    /**
     * A restored camera position takes precedence. Without one, the camera recenters on the device
     * location unless it has already been moved.
     */
    override fun clear() {
        pendingCameraPosition?.let {
            moveCameraToPosition(it)
            pendingCameraPosition = null
        } ?: run {
            if (!isCameraMoved) {
                setClusteringEnabled(false)
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun setClusteringEnabled(animated: Boolean) {
        // Cleared first so that any camera move made while the location request runs will cancel
        // the recentering below.
        isCameraMoved = false

        permissionChecker.requestLocationPermissions(context, null, ::showLocationPermissionDialog) {
            map.isMyLocationEnabled = true
            myLocationSource
                    .requestLastLocation()
                    .addOnCompleteListener { task ->
                        val location = if (task.isSuccessful) task.result else null
                        // Failed or empty location results leave the camera where it is.
                        if (!isCameraMoved && location != null) {
                            moveCameraTo(PlaceMapper.locationToLatLng(location),
                                    context.resources.getInteger(R.integer.zoom_location).toFloat(),
                                    onFinish = null,
                                    animated = animated)

                        }
                    }
        }
    }

    /**
     * Builds one polyline per itinerary section and adds them to the map at once. For example, an
     * unselected car itinerary is drawn solid in colorAccent at zIndex 0, while a selected one, or
     * any pedestrian one, uses colorTertiary at zIndex 0.1, and pedestrian lines are dotted.
     */
    override fun createItem(itinerary: Itinerary, isSelected: Boolean): MapItem {
        // Pedestrian transport path styling
        val isPedestrianItinerary = itinerary.transport == Transport.PEDESTRIAN

        val informative = isPedestrianItinerary

        val strong = !isSelected && !isPedestrianItinerary

        val color = ContextCompat.getColor(context,
                when {
                    strong -> R.color.colorAccent
                    else -> R.color.colorTertiary
                })

        val alpha = if (strong) 0f else 0.1f
        val pattern = if (informative) listOf(Dot()) else null

        val polylines = mutableListOf<Polyline>()

        itinerary.sections.forEach { section ->
            val polyline = PolylineOptions()
                    .clickable(true)
                    .width(16f)
                    .color(color)
                    .zIndex(alpha)
                    .pattern(pattern)
                    .addAll(PlaceMapper.toLatLngs(section.points))

            // The first section gets a round start cap.
            if (polylines.isEmpty()) {
                polyline.startCap(RoundCap())
            }

            // polylines still holds only the earlier sections here, so this matches the last
            // section. A single-section itinerary has lastIndex 0 and gets both caps.
            if (polylines.size == itinerary.sections.lastIndex) {
                polyline.endCap(RoundCap())
            }

            polylines.add(map.addPolyline(polyline))
        }

        return MapItem.ItineraryItem(itinerary, polylines, isSelected)
    }

    /**
     * Zooms one level in on the cluster's centre; returning true stops the default cluster
     * handling.
     */
    override fun onClusterClick(cluster: Cluster<MapItem>?): Boolean {
        if (cluster != null) {
            moveCameraTo(cluster.position, map.cameraPosition.zoom + 1, null, animated = true)
        }

        return true
    }

    override fun onPolylineClick(polyline: Polyline) {
        findItem<MapItem.ItineraryItem>(MapGroup.ITINERARY) { item ->
            item.polylines.contains(polyline)
        }?.let { item ->
            val notifiedBySelection = !item.selected && item.itinerary.transport != Transport.PEDESTRIAN
            onClusterItemClick(item)
            if (!notifiedBySelection) {
                selectionListener?.onItemClicked(item)
            }
        }
    }

    override fun onClusterItemClick(item: MapItem?): Boolean {
        if (item is MapItem.ItineraryItem) {
            // Selecting an unselected itinerary restyles every itinerary and frames its bounds.
            // Clicks on already selected or pedestrian ones change nothing here.
            if (!item.selected && item.itinerary.transport != Transport.PEDESTRIAN) {
                setItineraryType(item.itinerary.type)
                addItems(item)
            }
        } else if (item != null) {
            // Non-itinerary items are centred at the current zoom level.
            moveCameraTo(item.position, animated = true, zoom = map.cameraPosition.zoom, onFinish = null)
        }

        // The cluster listener decides the return value; without one the click is always consumed.
        return clusterItemFilter?.onClusterItemClick(item) ?: true
    }

    override fun moveCamera(item: MapItem, onFinish: (() -> Unit)?) {
        val position = item.position
        // Uses the zoom_station_address_selected zoom and always animates, so onFinish runs only
        // if the animation is not cancelled.
        moveCameraTo(position, context.resources.getInteger(R.integer.zoom_station_address_selected).toFloat(), animated = true, onFinish = onFinish)
    }

    /**************************************************************************
     * Data flow
     **************************************************************************/

    override fun setGroupItems(group: MapGroup, items: List<MapItem>) {
        // Each item gets the current pin mode so that it matches the renderer. Apart from removing
        // the polylines of dropped itineraries, nothing is redrawn until refresh.
        if (group == MapGroup.ITINERARY) {
            // Polylines of stored itineraries that are not in the new list are removed from the
            // map, because only setGroupItems keeps track of them.
            itemsByGroup[group]
                    ?.filterIsInstance<MapItem.ItineraryItem>()
                    ?.filter { it !in items }
                    ?.forEach { item -> item.polylines.forEach { it.remove() } }
        }
        itemsByGroup[group] = items.map { item ->
            item.renderMode = pinMode
            item
        }
    }

    override fun refresh() {
        // Each group's filter is applied before its items are merged into one list for the
        // clustered path.
        val clustered = itemsByGroup
                .filterKeys { it.isClustered }
                .mapValues { filterItems(it.key, it.value) }
                .asSequence()
                .flatMap { it.value.asSequence() }
                .toList()

        // Same merge for groups drawn as plain markers.
        val nonClustered = itemsByGroup
                .filterKeys { !it.isClustered }
                .mapValues { filterItems(it.key, it.value) }
                .asSequence()
                .flatMap { it.value.asSequence() }
                .toList()

        // Both paths replace their previous contents, so the two calls together redraw every
        // group.
        renderClusterItems(clustered, animated = true)
        renderClusterItems(nonClustered, animated = false)
    }

    fun getClusterItemFilter(): ClusterManager.OnClusterItemClickListener<MapItem>? {
        return clusterItemFilter
    }

    fun getSelectionListener(): ItemClickListener? {
        return selectionListener
    }

    /**
     * Also installed in init as the click listener of the plain-marker collection.
     */
    fun getLocationButtonListener(): GoogleMap.OnMarkerClickListener {
        return locationButtonListener
    }

    override fun saveState(outState: Bundle) {
        // Saves the pin mode, camera position, last location and camera-moved flag under the keys
        // below; restoreState reads the same keys.
        outState.putSerializable(STATE_CLUSTER_RENDER_MODE, pinMode)
        outState.putParcelable(STATE_CAMERA_POSITION, map.cameraPosition)
        outState.putParcelable(STATE_MY_LOCATION, myLocationSource.lastLocation)
        outState.putBoolean(STATE_IS_CAMERA_MOVED, isCameraMoved)
    }

    /**
     * A null bundle changes nothing. The camera is not moved here; the saved position waits in
     * pendingCameraPosition until clear runs.
     */
    override fun restoreState(bundle: Bundle?) {
        if (bundle != null) {
            (bundle.getSerializable(STATE_CLUSTER_RENDER_MODE) as? ClusterRenderer.PinMode)
                    ?.let { mode -> pinMode = mode }

            pendingCameraPosition = bundle.getParcelable(STATE_CAMERA_POSITION)
            isCameraMoved = bundle.getBoolean(STATE_IS_CAMERA_MOVED, false)

            val location = bundle.getParcelable<Parcelable>(STATE_MY_LOCATION) as? Location
            if (location != null) {
                // Seeds the location source so selection and later saves return the saved
                // location.
                myLocationSource.updateLocation(location)
            }
        }
    }

    /**
     * Each of the five groups is replaced by the passed items of its type, so a group with no
     * matching items ends up empty before the single refresh.
     */
    override fun removeItems(vararg items: MapItem) {
        val stations = items.filterIsInstance<MapItem.StationItem>()
        val parks = items.filterIsInstance<MapItem.ParkItem>()
        val places = items.filterIsInstance<MapItem.PlaceItem>()
        val itineraries = items.filterIsInstance<MapItem.ItineraryItem>()
        val shops = items.filterIsInstance<MapItem.ShopItem>()

        setGroupItems(MapGroup.STATIONS, stations)
        setGroupItems(MapGroup.PARKS, parks)
        setGroupItems(MapGroup.PLACES, places)
        setGroupItems(MapGroup.ITINERARY, itineraries)
        setGroupItems(MapGroup.SHOPS, shops)

        refresh()
    }

    companion object {
        /**
         * Bundle keys shared by saveState and restoreState.
         */
        private const val STATE_CLUSTER_RENDER_MODE = "STATE_CLUSTER_RENDER_MODE"
        private const val STATE_MY_LOCATION = "STATE_MY_LOCATION"
        private const val STATE_CAMERA_POSITION = "STATE_CAMERA_POSITION"
        private const val STATE_IS_CAMERA_MOVED = "STATE_IS_CAMERA_MOVED"
    }
}
