/*
 * A station's outline as an ordered list of vertex positions from the open-data feed.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.opendata

import com.fasterxml.jackson.annotation.JsonProperty

data class OpenDataStationShape(
    @JsonProperty("vertices") val vertices: List<OpenDataPosition>
)
