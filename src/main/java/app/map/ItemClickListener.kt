package app.map

import app.map.model.MapItem

/**
 * Map marker pin info window click listener
 */
fun interface ItemClickListener {

    /**
     * Callback triggered on click
     * @param item clicked marker [MapItem.ItineraryItem]
     */
    fun onItemClicked(item: MapItem.ItineraryItem)
}
