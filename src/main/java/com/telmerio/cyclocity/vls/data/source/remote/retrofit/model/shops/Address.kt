/*
 * Postal address in the shops model, read from JSON by Jackson; complement and coordinates are
 * nullable, so an address may lack a position.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.shops

import com.fasterxml.jackson.annotation.JsonProperty

data class Address(
        @JsonProperty("street") val street: String,
        @JsonProperty("complement") val complement: String?,
        @JsonProperty("zipCode") val zipCode: String,
        @JsonProperty("city") val city: String,
        @JsonProperty("country") val country: String,
        @JsonProperty("latitude") val latitude: Double?,
        @JsonProperty("longitude") val longitude: Double?)
