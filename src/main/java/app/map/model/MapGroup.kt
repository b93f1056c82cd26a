package app.map.model

/**
 * Groups of map items; the items of a clustered group are clustered by the cluster manager, the
 * others are plain markers.
 */
enum class MapGroup(val isClustered: Boolean) {
    STATIONS(true),
    PARKS(true),
    PLACES(true),
    SHOPS(false),
    ITINERARY(true)
}
