/*
 * Carries one required auto-renewal flag as JSON.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.subscription

import com.fasterxml.jackson.annotation.JsonProperty

data class SubscriptionAutoRenewal(
    @JsonProperty("autoRenewal") val autoRenewal: Boolean
)
