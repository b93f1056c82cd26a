/*
 * Draws the map's markers and decides when they are grouped into clusters. Station, parking and
 * shop pins are built by inflating a pin layout and snapshotting it to a bitmap, and itinerary
 * labels are drawn as bubble views. Clustering applies only while the renderer is enabled and the
 * camera zoom is below the zoom_cluster_max resource. onCameraIdle watches for crossings of that
 * threshold and clears both marker collections so they are drawn again in the right form. The
 * current PinMode picks which availability count labels a station pin. requestMarker and
 * onClusterItemRendered share a map of pending callbacks, so a caller can ask for a Marker that
 * has not been drawn yet.
 */
package app.map

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.config2.AppConfig
import itinerary.Itinerary
import itinerary.Transport
import app.opendata.OpenDataPark2
import app.opendata.OpenDataStation2
import com.cpiz.android.bubbleview.BubbleTextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.telmerio.vls.vilnius.R
import app.map.model.MapItem
import timber.log.Timber
import views.getBitmap

/**
 * Custom cluster renderer for rendering markers on GoogleMap
 */
class ClusterRenderer(
    private val mContext: Context,
    private val map: GoogleMap,
    private val clusterManager: ClusterManager<MapItem>,
    private val behavior: AppConfig
) : DefaultClusterRenderer<MapItem>(mContext, map, clusterManager),
    GoogleMap.OnCameraIdleListener {

    /**
     * When false, shouldRenderAsCluster always answers false, and onCameraIdle stops clearing
     * markers when the zoom crosses the threshold.
     */
    private var isEnabled = true

    /**
     * Whether the zoom was below zoom_cluster_max at the last camera idle, or the value last
     * passed to setZoomedOut. onCameraIdle compares against it to detect a crossing.
     */
    private var zoomedOut = false

    /** Enabled pin mode */
    private var mode = PinMode.BIKES

    /**
     * Holds callbacks waiting for markers that are not drawn yet, keyed by item, with at most one
     * per item. A second requestMarker for the same undrawn item replaces the first callback.
     * Every access synchronizes on this map.
     */
    private val pendingListeners = HashMap<MapItem, (Marker) -> Unit>()

    /**
     * Example: if zoom_cluster_max were 15 and the zoom moved from 16 to 14, currentlyZoomedOut
     * becomes true while zoomedOut is false. Both collections are then cleared and redrawn as
     * clusters. A move from 14 to 13 crosses nothing, so nothing is cleared.
     */
    override fun onCameraIdle() {
        val cameraPosition = map.cameraPosition
        val currentlyZoomedOut =
            cameraPosition.zoom < mContext.resources.getInteger(R.integer.zoom_cluster_max)
        // clear rendered markers when crossing the cluster threshold so they get re-rendered
        if (isEnabled && currentlyZoomedOut != zoomedOut) {
            clusterManager.clusterMarkerCollection.clear()
            clusterManager.markerCollection.clear()
        }
        // This is recorded even while clustering is disabled, so shouldRenderAsCluster sees the
        // current zoom state once clustering is enabled again.
        zoomedOut = currentlyZoomedOut
    }

    /**
     * Create pin icon.
     *
     * @param item [MapItem] to display
     */
    fun createIcon(item: MapItem): BitmapDescriptor? =
        when (item) {
            is MapItem.StationItem -> createStationIcon(item.data)
            is MapItem.ParkItem -> createParkingIcon(item.data)
            is MapItem.ItineraryItem -> createItineraryIcon(item)
            is MapItem.ShopItem -> createBlankPinIcon()
            else -> null
        }

    /**
     * Styles the options before the marker exists. Any exception is logged and swallowed, so the
     * item is still drawn, just without the icon or alpha that failed.
     */
    override fun onBeforeClusterItemRendered(item: MapItem, markerOptions: MarkerOptions) {
        try {
            markerOptions.icon(createIcon(item))

            // A selected itinerary label gets 0.9, an unselected one 0.8, and every other item
            // type is fully opaque.
            val alpha = (item as? MapItem.ItineraryItem)?.let { if (it.selected) 0.9f else 0.8f }
                ?: 1f
            markerOptions.alpha(alpha)
        } catch (e: Exception) {
            Timber.tag("ClusterItemRendered").d("onBeforeClusterItemRendered exception: ${e.message}")
        }
    }

    /**
     * Hands the new marker to a callback queued by requestMarker. Removing the callback makes it
     * fire only once. If nothing is queued, it returns at once.
     */
    override fun onClusterItemRendered(item: MapItem, marker: Marker) {
        synchronized(pendingListeners) {
            val listener = pendingListeners.remove(item) ?: return
            listener(marker)
        }
    }

    /**
     * Restyles a reused marker after the base update, so its icon follows the current mode and
     * selection. This uses the same rules as applyMarkerStyle, but errors are caught and logged.
     */
    override fun onClusterItemUpdated(item: MapItem, marker: Marker) {
        super.onClusterItemUpdated(item, marker)
        try {
            marker.setIcon(createIcon(item))
            val alpha = (item as? MapItem.ItineraryItem)?.let { if (it.selected) 0.9f else 0.8f }
                ?: 1f
            marker.alpha = alpha
        } catch (e: Exception) {
            Timber.tag("ClusterItemRendered").d("onClusterItemUpdated exception: ${e.message}")
        }
    }

    /**
     * Cluster size is not consulted, so any cluster is drawn as a cluster whenever clustering is
     * enabled and the map is zoomed out.
     */
    override fun shouldRenderAsCluster(cluster: Cluster<MapItem>) = isEnabled && zoomedOut

    /**
     * Every cluster circle gets the same color, whatever its size.
     */
    override fun getColor(clusterSize: Int) =
        ContextCompat.getColor(mContext, R.color.colorSecondary)

    /**
     * In BIKES mode the pin shows only an icon. In PLACES mode it shows the blank variant with the
     * free count visible. Other modes keep the layout's default visibility, but the label text is
     * still set below.
     */
    private fun createParkingIcon(park: OpenDataPark2): BitmapDescriptor {
        val view = View.inflate(mContext, R.layout.custom_map_pin, null)

        when (mode) {
            PinMode.BIKES -> {
                view.findViewById<ImageView>(R.id.pinIcon).setImageResource(
                    if (park.hasSurveillance)
                        R.drawable.ic_pin_parking_securise
                    else
                        R.drawable.ic_pin_parking
                )
                view.findViewById<TextView>(R.id.pinLabel).visibility = View.GONE
            }
            PinMode.PLACES -> {
                view.findViewById<ImageView>(R.id.pinIcon).setImageResource(
                    if (park.hasSurveillance)
                        R.drawable.ic_pin_parking_securise_blank
                    else
                        R.drawable.ic_pin_parking_blank
                )
                view.findViewById<TextView>(R.id.pinLabel).visibility = View.VISIBLE
            }
            else -> {}
        }

        // A missing free count is shown as "--".
        view.findViewById<TextView>(R.id.pinLabel).text =
            park.availability.free?.toString() ?: "--"

        return BitmapDescriptorFactory.fromBitmap(view.getBitmap())
    }

    /**
     * The pin image is chosen by precedence: closed first, then disconnected, then overflow,
     * otherwise open.
     */
    private fun createStationIcon(station: OpenDataStation2): BitmapDescriptor {
        val view = View.inflate(mContext, R.layout.custom_map_pin, null)

        // The overflow pin needs both the config setting and the station's own flag. For example,
        // a station with overflow under a config that disables it gets the plain open pin.
        val hasOverFlow = behavior.contract.settings.run {
            isOverflowEnabled && station.hasOverflow
        }

        // map pin color
        view.findViewById<ImageView>(R.id.pinIcon).setImageResource(
            when {
                !station.isOpen -> R.drawable.ic_marker_closed
                !station.isConnected -> R.drawable.ic_marker_disconnected
                hasOverFlow -> R.drawable.ic_marker_open_overflow
                else -> R.drawable.ic_marker_open
            }
        )

        // available bikes/places
        val pinMode = when (mode) {
            // This when is exhaustive over all four PinMode values, so adding a mode means adding
            // a branch here.
            PinMode.BIKES -> station.totalStands.availabilities.bikes
            PinMode.ELECTRICAL_REMOVABLE_BATTERY_BIKES ->
                station.totalStands.availabilities.electricalRemovableBatteryBikes
            PinMode.CARGOS ->
                station.totalStands.availabilities.cargoBikes
            PinMode.PLACES ->
                station.totalStands.availabilities.stands
        }
        val value = pinMode

        // Closed or disconnected stations get null label text, so no count appears on their pins.
        view.findViewById<TextView>(R.id.pinLabel).text =
            if (station.isOpen && station.isConnected)
                value.toString()
            else null

        return BitmapDescriptorFactory.fromBitmap(view.getBitmap())
    }

    /**
     * Pedestrian itineraries get a transparent image, so no label shows. All others get a bubble
     * that is filled with the primary color when selected and white otherwise.
     */
    private fun createItineraryIcon(item: MapItem.ItineraryItem): BitmapDescriptor {
        if (item.itinerary.transport == Transport.PEDESTRIAN)
            return BitmapDescriptorFactory.fromResource(R.drawable.transparent)

        val view = View.inflate(mContext, R.layout.itinerary_marker, null)

        view.findViewById<BubbleTextView>(R.id.itineraryLabel).apply {
            ViewCompat.setElevation(this, mContext.resources.getDimension(R.dimen.toolbar_elevation))
            setFillColor(
                if (item.selected) ContextCompat.getColor(
                    mContext,
                    R.color.colorPrimary
                ) else Color.WHITE
            )
            isSelected = item.selected
        }

        view.findViewById<BubbleTextView>(R.id.itineraryLabel).setText(
            when (item.itinerary.type) {
                Itinerary.ItineraryType.RECOMMENDED -> R.string.itinerary_type_recommended
                Itinerary.ItineraryType.BIS -> R.string.itinerary_type_bis
                Itinerary.ItineraryType.FASTER -> R.string.itinerary_type_faster
                Itinerary.ItineraryType.SAFER -> R.string.itinerary_type_safer
                Itinerary.ItineraryType.DIRECT -> R.string.itinerary_type_direct
                Itinerary.ItineraryType.RIDE -> R.string.itinerary_type_ride
                Itinerary.ItineraryType.VISIT -> R.string.itinerary_type_visit
            }
        )

        return BitmapDescriptorFactory.fromBitmap(view.getBitmap())
    }

    /**
     * Shop pins ignore the mode: they always use the shop image with the label hidden.
     */
    private fun createBlankPinIcon(): BitmapDescriptor {
        val view = View.inflate(mContext, R.layout.custom_map_pin, null)
        view.findViewById<ImageView>(R.id.pinIcon).setImageResource(R.drawable.ic_pin_shop)

        view.findViewById<TextView>(R.id.pinLabel).visibility = View.GONE

        return BitmapDescriptorFactory.fromBitmap(view.getBitmap())
    }

    fun getMode() = mode

    /**
     * Set pin mode to render
     *
     * @param mode pin mode to render
     *
     * @return `true` if the pin mode changed, `false` otherwise
     */
    fun setMode(mode: PinMode): Boolean {
        // Only the stored mode changes; nothing here redraws existing pins. Example: BIKES to
        // PLACES returns true, and PLACES to PLACES returns false.
        val changed = mode != this.mode
        this.mode = mode

        return changed
    }

    fun isEnabled() = isEnabled

    /**
     * Nothing is cleared here, so the change shows when clusters are next evaluated.
     */
    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    /**
     * Sets the state directly, skipping the threshold check. The next onCameraIdle compares
     * against this value.
     */
    fun setZoomedOut(zoomedOut: Boolean) {
        this.zoomedOut = zoomedOut
    }

    /**
     * If the marker already exists, the listener runs at once while the lock is held. Otherwise it
     * waits for onClusterItemRendered. Doing the check and the store under one lock stops a render
     * from slipping in between them.
     */
    fun requestMarker(item: MapItem, listener: (Marker) -> Unit) {
        synchronized(pendingListeners) {
            getMarker(item)?.let { marker ->
                listener(marker)
                return
            }
            pendingListeners[item] = listener
        }
    }

    /**
     * Only markers already on the map are restyled. Items not yet drawn get their style when they
     * are rendered.
     */
    fun refreshMarker(item: MapItem) {
        val marker = getMarker(item) ?: return
        applyMarkerStyle(item, marker)
    }

    /**
     * Unlike the render callbacks, this has no exception handling, so a failure in createIcon
     * reaches the caller.
     */
    private fun applyMarkerStyle(item: MapItem, marker: Marker) {
        marker.setIcon(createIcon(item))
        marker.alpha = ((item as? MapItem.ItineraryItem)?.let { if (it.selected) 0.9f else 0.8f } ?: 1f)
    }

    /** Pin modes */
    enum class PinMode {
        /** Draw bike pins */
        BIKES,

        /** Draw electrical bike pins */
        ELECTRICAL_REMOVABLE_BATTERY_BIKES,

        /** Draw cargo pins */
        CARGOS,

        /** Draw free places pins */
        PLACES
    }
}
