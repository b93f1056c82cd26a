/*
 * One cargo asset: id, whether it is reserved, and overriddenProperties holding its name, optional
 * charge and location. The location nests a station id and coordinates, and both are required, so
 * a body missing any of these nested objects fails to map.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.cargos

import com.fasterxml.jackson.annotation.JsonProperty

data class Cargo(
    @JsonProperty("id") val id: String,
    @JsonProperty("isReserved") val isReserved: Boolean,
    @JsonProperty("overriddenProperties") val overriddenProperties: Properties
) {
    data class Properties(
        @JsonProperty("name") val name: String,
        @JsonProperty("stateOfCharge") val stateOfCharge: Int?,
        @JsonProperty("location") val location: PropertiesLocation
    )

    data class PropertiesLocation(
        @JsonProperty("stationId") val stationId: String,
        @JsonProperty("coordinates") val coordinates: Coordinates
    )

    /**
     * Bound to the JSON keys lat and lng, both required.
     */
    data class Coordinates(
        @JsonProperty("lat") val lat: Double,
        @JsonProperty("lng") val lng: Double
    )
}
