/*
 * The user account as the API sends it, with each property bound by @JsonProperty to a key of the
 * same name. Only email, stations and isLocked are non-null, so a body without them fails to map;
 * every other field may be absent.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.account

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date
import java.util.UUID

data class Account(
    @JsonProperty("id") val id: UUID?,
    @JsonProperty("email") val email: String,
    @JsonProperty("firstName") val firstName: String?,
    @JsonProperty("lastName") val lastName: String?,
    @JsonProperty("personalIdentifier") val personalIdentifier: String?,
    @JsonProperty("sex") val sex: Sex?,
    @JsonProperty("birthDate") val birthDate: Date?,
    @JsonProperty("phoneNumber") val phoneNumber: String?,
    @JsonProperty("completion") val completion: Double?,
    @JsonProperty("address") val address: Address?,
    @JsonProperty("city") val city: String?,
    @JsonProperty("zipCode") val zipCode: String?,
    @JsonProperty("country") val country: String?,
    @JsonProperty("stations") val stations: List<Long>,
    @JsonProperty("optInSystem") val optInSystem: OptIn?,
    @JsonProperty("optInPartner") val optInPartner: OptIn?,
    @JsonProperty("isLocked") val isLocked: Boolean,
    @JsonProperty("paymentInfosId") val paymentInfosId: String?
) {
    /**
     * Matched by constant name; Jackson by default rejects any value other than these four.
     */
    enum class Sex {
        M,
        F,
        O,
        UNKNOWN
    }

    /**
     * Opt-in progress from unseen to seen to activated; PatchAccount sends the same enum back.
     */
    enum class OptIn {
        UNSEEN,
        SEEN,
        ACTIVATED
    }
}
