/*
 * Jackson-mapped request body for releasing a bike: station, stand and bike numbers plus the
 * channel the release comes from.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.trip

import com.fasterxml.jackson.annotation.JsonProperty

data class ReleaseBikeRequest(
    @JsonProperty("stationNumber") val stationNumber: Int?,
    @JsonProperty("standNumber") val standNumber: Int?,
    @JsonProperty("bikeNumber") val bikeNumber: Int?,
    @JsonProperty("typeFrom") val typeFrom: TypeFrom?
) {
    /**
     * Under Jackson's default enum handling this is written by constant name, not by position.
     */
    enum class TypeFrom {
        UNKNOWN,
        STATION_WITH_CREDENTIALS,
        STATION_WITH_BADGE,
        WEB,
        SYSTEM,
        SMARTPHONE,
        CARD
    }
}
