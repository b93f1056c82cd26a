/*
 * Holds one period of a subscription, linked by subscription and offer ids, with a required
 * validity window and optional renewal details.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.subscription

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date
import java.util.UUID

data class SubscriptionPeriod(
    @JsonProperty("id") val id: UUID,
    @JsonProperty("subscriptionId") val subscriptionId: UUID,
    @JsonProperty("offerId") val offerId: Long,
    @JsonProperty("validityStart") val validityStart: Date,
    @JsonProperty("validityEnd") val validityEnd: Date,
    @JsonProperty("renewalDetails") val renewalDetails: RenewalDetails?
) {
    /**
     * Constants are declared in time order, so ordinal and compareTo rank PAST before CURRENT
     * before FUTURE.
     */
    enum class Type {
        PAST,
        CURRENT,
        FUTURE
    }
}
