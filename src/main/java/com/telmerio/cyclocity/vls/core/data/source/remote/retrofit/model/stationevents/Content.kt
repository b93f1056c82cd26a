/*
 * Localized text of a station event; language is parsed from its JSON string into a
 * java.util.Locale.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.stationevents

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Locale

data class Content(
    @JsonProperty("language") val language: Locale,
    @JsonProperty("title") val title: String,
    @JsonProperty("description") val description: String
)
