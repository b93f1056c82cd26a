/*
 * Carries a bike release request: a nullable station, stand and bike number, plus a nullable
 * release type.
 */
package app.trips

data class ReleaseBikeRequest2(
    val stationNumber: Int?,
    val standNumber: Int?,
    val bikeNumber: Int?,
    val typeFrom: BikeReleaseType?
) {

    enum class BikeReleaseType {
        UNKNOWN,
        STATION_WITH_CREDENTIALS,
        STATION_WITH_BADGE,
        WEB,
        SYSTEM,
        SMARTPHONE,
        CARD
    }
}
