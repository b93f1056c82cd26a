package app.map.model

/**
 * Why the map is opened with an item: a search result, an itinerary request or an invited friend.
 */
enum class AnalyticsEvent {
    SEARCH,
    ITINERARY,
    FRIEND_INVITED
}
