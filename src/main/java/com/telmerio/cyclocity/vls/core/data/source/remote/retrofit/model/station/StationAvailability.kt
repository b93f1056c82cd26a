/*
 * Free stands and bike counts for one part of a station; both may be null when not sent.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.station

import com.fasterxml.jackson.annotation.JsonProperty

data class StationAvailability(
    @JsonProperty("stands") val stands: Int?,
    @JsonProperty("bikes") val bikes: StationBikesAvailability?
)
