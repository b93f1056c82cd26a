package app.map

import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import mapitem.MapItem

/**
 * Bridges a [ClusterInfoWindow] to the map's info window callbacks
 */
class InfoWindowBridge(private val infoWindow: ClusterInfoWindow<MapItem>) :
    GoogleMap.b_2, GoogleMap.d_2 {

    /**
     * The marker is ignored; the listener always receives infoWindow.item.
     */
    override fun c(marker: Marker) {
        infoWindow.getListener()?.invoke(infoWindow.item)
    }

    override fun f(marker: Marker): View? = infoWindow.createInfoView(marker)

    /**
     * Always null.
     */
    override fun a(marker: Marker): View? = null
}
