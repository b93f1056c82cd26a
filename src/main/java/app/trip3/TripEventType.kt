/*
 * The kinds of trip event, from ride start to forgotten battery.
 */
package app.trip3

enum class TripEventType {
    RIDE_START,
    RIDE_END,
    STATION_EVENT,
    FORGOTTEN_BATTERY,
}
