package itinerary

/**
 * Transport
 *
 * means of transportation allowed by the itinerary
 *
 */
enum class Transport {
    /**
     * Ordinals follow this order: PEDESTRIAN is 0, BIKE is 1.
     */
    PEDESTRIAN, BIKE;
}
