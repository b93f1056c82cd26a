package app.map

import android.view.View
import com.google.android.gms.maps.model.Marker
import app.map.model.MapItem

/**
 * A null listener leaves taps unhandled.
 */
abstract class ClusterInfoWindow<T : MapItem> {
    abstract val item: T

    private var listener: ((T) -> Unit)? = null

    /**
     * Listener called when tapping on info window
     */
    fun setListener(listener: ((T) -> Unit)?) {
        this.listener = listener
    }

    fun getListener() = listener

    /**
     * Create info window view
     *
     * @param marker marker of the info window
     */
    abstract fun createInfoView(marker: Marker): View?
}
