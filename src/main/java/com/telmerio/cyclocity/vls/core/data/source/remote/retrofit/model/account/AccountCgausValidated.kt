/*
 * Three nullable flags, vlsCgauValidated, vldCgauValidated and parkingCgauValidated, each null
 * when the JSON leaves it out.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.account

import com.fasterxml.jackson.annotation.JsonProperty

data class AccountCgausValidated(
    @JsonProperty("vlsCgauValidated") val vlsCgauValidated: Boolean?,
    @JsonProperty("vldCgauValidated") val vldCgauValidated: Boolean?,
    @JsonProperty("parkingCgauValidated") val parkingCgauValidated: Boolean?
)
