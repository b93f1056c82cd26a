/*
 * A contract as the API sends it. Naming, language, currency, timezone, url and timestamps are all
 * optional. aliases, contractLanguages and features are non-null, so a body that leaves them out
 * fails to map, while an empty list is accepted. geoPosition reuses the station Location type.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.contract

import com.fasterxml.jackson.annotation.JsonProperty
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.station.Location
import java.util.Date

data class Contract(
    @JsonProperty("id") val id: Long,
    @JsonProperty("name") val name: String?,
    @JsonProperty("commercialName") val commercialName: String?,
    @JsonProperty("language") val language: String?,
    @JsonProperty("kiwiName") val kiwiName: String?,
    @JsonProperty("currency") val currency: String?,
    @JsonProperty("timezone") val timezone: String?,
    @JsonProperty("url") val url: String?,
    @JsonProperty("createdAt") val createdAt: Date?,
    @JsonProperty("updatedAt") val updatedAt: Date?,
    @JsonProperty("aliases") val aliases: List<Alias>,
    @JsonProperty("contractLanguages") val contractLanguages: List<ContractLanguage>,
    @JsonProperty("geoPosition") val geoPosition: Location?,
    @JsonProperty("features") val features: List<Feature>
)
