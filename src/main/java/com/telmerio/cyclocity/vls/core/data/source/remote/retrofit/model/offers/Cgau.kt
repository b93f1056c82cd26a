/*
 * Describes one version of a terms document as parsed from JSON: its type, an optional amendment
 * level, an optional validity window and a validity flag.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date
import java.util.UUID

data class Cgau(
    @JsonProperty("version") val version: String,
    @JsonProperty("type") val type: Type,
    @JsonProperty("amendmentLevel") val amendmentLevel: AmendmentLevel?,
    @JsonProperty("validityStart") val validityStart: Date?,
    @JsonProperty("validityEnd") val validityEnd: Date?,
    @JsonProperty("isValid") val isValid: Boolean,
    @JsonProperty("documentId") val documentId: UUID?
) {
    enum class Type {
        VLS,
        VLD,
        PARKING
    }

    enum class AmendmentLevel {
        MINOR,
        SUBSTANTIAL,
        MAJOR
    }
}
