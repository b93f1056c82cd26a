/*
 * Builds the info window view for a map marker by inflating a layout and giving its bubble text
 * the toolbar's elevation; the MapItem is only exposed through the overridden item property.
 */
package app.map.ui

import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import app.map.ClusterInfoWindow
import app.map.model.MapItem
import com.cpiz.android.bubbleview.BubbleTextView
import com.telmerio.vls.ViewIds
import com.telmerio.vls.vilnius.R
import com.google.android.gms.maps.model.Marker

/**
 * Used to show the itinerary info window for a [MapItem].
 */
class ItineraryInfoWindowAdapter(
        private val context: Context,
        override val item: MapItem
) : ClusterInfoWindow<MapItem>() {

    override fun createInfoView(marker: Marker): View {
        val infoView = View.inflate(context, R.layout.itinerary_infowindow, null)
        val bubbleText = infoView.findViewById<BubbleTextView>(ViewIds.itineraryText)
        // ViewCompat applies the elevation only on platform versions that support it.
        ViewCompat.setElevation(bubbleText, context.resources.getDimension(R.dimen.toolbar_elevation))
        return infoView
    }
}
