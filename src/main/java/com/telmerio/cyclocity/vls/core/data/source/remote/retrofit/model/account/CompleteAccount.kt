/*
 * Body that completes an account's profile. Only sex is required, and birthDate is sent as a raw
 * string, so the caller sets its format.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.account

import com.fasterxml.jackson.annotation.JsonProperty

data class CompleteAccount(
    @JsonProperty("sex") val sex: Account.Sex,
    @JsonProperty("firstName") val firstName: String?,
    @JsonProperty("lastName") val lastName: String?,
    @JsonProperty("personalIdentifier") val personalIdentifier: String?,
    @JsonProperty("birthDate") val birthDate: String?,
    @JsonProperty("phoneNumber") val phoneNumber: String?
)
