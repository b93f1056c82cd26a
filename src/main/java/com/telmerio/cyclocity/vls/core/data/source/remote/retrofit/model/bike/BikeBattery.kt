/*
 * Battery as sent, with every field nullable; the app's BikeBattery requires percentage, level and
 * type.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.bike

import com.fasterxml.jackson.annotation.JsonProperty

data class BikeBattery(
    @JsonProperty("id") val id: String?,
    @JsonProperty("percentage") val percentage: Int?,
    @JsonProperty("level") val level: Int?,
    @JsonProperty("type") val type: Type?
) {
    enum class Type {
        REMOVABLE,
        INTERNAL
    }
}
