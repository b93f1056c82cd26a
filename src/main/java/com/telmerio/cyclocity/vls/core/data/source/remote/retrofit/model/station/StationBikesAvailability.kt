/*
 * Counts bikes by kind, each nullable; a missing count stays null, so summing must treat null
 * apart from zero.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.station

import com.fasterxml.jackson.annotation.JsonProperty

data class StationBikesAvailability(
    @JsonProperty("mechanical") val mechanical: Int?,
    @JsonProperty("electrical") val electrical: Int?,
    @JsonProperty("electricalInternalBattery") val electricalInternalBattery: Int?,
    @JsonProperty("electricalRemovableBattery") val electricalRemovableBattery: Int?
)
