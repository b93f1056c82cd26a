/*
 * Partial account update in which every field is nullable, so a caller fills in only what changes.
 * This class does not set whether null fields are left out of the JSON or sent as null; that is up
 * to the mapper's inclusion setting.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.account

import com.fasterxml.jackson.annotation.JsonProperty

data class PatchAccount(
    @JsonProperty("sex") val sex: Account.Sex?,
    @JsonProperty("email") val email: String?,
    @JsonProperty("firstName") val firstName: String?,
    @JsonProperty("lastName") val lastName: String?,
    @JsonProperty("personalIdentifier") val personalIdentifier: String?,
    @JsonProperty("phoneNumber") val phoneNumber: String?,
    @JsonProperty("address") val address: Address?,
    @JsonProperty("city") val city: String?,
    @JsonProperty("zipCode") val zipCode: String?,
    @JsonProperty("country") val country: String?,
    @JsonProperty("optInSystem") val optInSystem: Account.OptIn?,
    @JsonProperty("optInPartner") val optInPartner: Account.OptIn?
)
