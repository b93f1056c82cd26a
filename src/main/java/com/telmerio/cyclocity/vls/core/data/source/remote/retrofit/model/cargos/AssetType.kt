/*
 * Wrapper whose assets key holds the list of Cargo entries.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.cargos

import com.fasterxml.jackson.annotation.JsonProperty

data class AssetType(
    @JsonProperty("assets") val assets: List<Cargo>
)
