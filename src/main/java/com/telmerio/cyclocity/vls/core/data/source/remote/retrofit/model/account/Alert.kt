/*
 * An account alert: its status, whether it blocks, and the subscription it concerns, if any; only
 * the status is required.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.account

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.UUID

data class Alert(
    @JsonProperty("value") val value: Status,
    @JsonProperty("isBlockingStatus") val isBlockingStatus: Boolean?,
    @JsonProperty("subscriptionId") val subscriptionId: UUID?
) {
    /**
     * Payment rejections, card problems, missing proof and subscriptions close to expiry.
     */
    enum class Status {
        PAYMENT_REJECTED,
        POST_PAYMENT_REJECTED,
        INVALID_CB,
        NO_VALID_SUBSCRIPTIONS,
        PROOF_WAITING,
        EXPIRING_CB,
        EXPIRING_SUBSCRIPTION,
        EXPIRING_SOON_SUBSCRIPTION
    }
}
