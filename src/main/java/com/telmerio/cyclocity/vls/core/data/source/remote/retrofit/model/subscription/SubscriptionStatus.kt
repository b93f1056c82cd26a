/*
 * Jackson-mapped subscription state, pairing a nullable Status with a nullable locking flag;
 * either is null when the JSON leaves it out.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.subscription

import com.fasterxml.jackson.annotation.JsonProperty

data class SubscriptionStatus(
    @JsonProperty("value") val value: Status?,
    @JsonProperty("locking") val locking: Boolean?
) {
    /**
     * Matched to the JSON "value" string by constant name, so renaming a constant breaks reading
     * it.
     */
    enum class Status {
        CLOSED,
        INCOMPLETE_FILE,
        EXPIRED,
        ADDRESS_EMPTY,
        NOT_VALID_YET,
        BADGE_ORDER_IN_PROGRESS,
        BADGE_WAITING_ASSOCIATION,
        BADGE_WAITING_MANDATORY_ASSOCIATION,
        BADGE_TEMPORARY_ASSOCIATED
    }
}
