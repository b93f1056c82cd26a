/*
 * Holds one subscription with its optional external source and references, the owning account, its
 * periods, a badge id and a lock flag. Type uses PARKING where Offer.Type uses PARK, so converting
 * between them by name fails for that constant.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.subscription

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.UUID

data class Subscription(
    @JsonProperty("id") val id: UUID,
    @JsonProperty("externalSrc") val externalSrc: ExternalSrc?,
    @JsonProperty("externalRef") val externalRef: Long?,
    @JsonProperty("displayRef") val displayRef: String?,
    @JsonProperty("accountEmail") val accountEmail: String,
    @JsonProperty("accountId") val accountId: UUID,
    @JsonProperty("type") val type: Type?,
    @JsonProperty("periods") val periods: List<SubscriptionPeriod>,
    @JsonProperty("badgeId") val badgeId: Long,
    @JsonProperty("locked") val locked: Boolean
) {
    enum class Type {
        LT,
        ST,
        UB,
        PARKING,
        BATTERY
    }

    enum class ExternalSrc {
        KIWI,
        VLS
    }
}
