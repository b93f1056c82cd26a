/*
 * Plugs a ClusterInfoWindow into the map's info-window adapter and click callbacks.
 */
package app.map

import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import app.map.model.MapItem

/**
 * Bridges a [ClusterInfoWindow] to the map's info window callbacks
 */
class InfoWindowBridge(private val infoWindow: ClusterInfoWindow<MapItem>) :
    GoogleMap.InfoWindowAdapter, GoogleMap.OnInfoWindowClickListener {

    /**
     * The tapped marker is ignored; the listener always receives the window's own item.
     */
    override fun onInfoWindowClick(marker: Marker) {
        infoWindow.getListener()?.invoke(infoWindow.item)
    }

    override fun getInfoWindow(marker: Marker): View? = infoWindow.createInfoView(marker)

    /**
     * Returns null because getInfoWindow already supplies the whole window.
     */
    override fun getInfoContents(marker: Marker): View? = null
}
