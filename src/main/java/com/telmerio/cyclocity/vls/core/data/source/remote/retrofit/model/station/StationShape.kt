/*
 * A station's outline as an ordered list of Location vertices.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.station

import com.fasterxml.jackson.annotation.JsonProperty

data class StationShape(
    @JsonProperty("vertices") val vertices: List<Location>
)
