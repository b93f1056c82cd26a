/*
 * Four required renewal flags: whether auto-renewal is on, whether it is allowed, whether a
 * renewal is in progress and whether manual renewal is allowed.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.subscription

import com.fasterxml.jackson.annotation.JsonProperty

data class RenewalDetails(
    @JsonProperty("isAutoRenewal") val isAutoRenewal: Boolean,
    @JsonProperty("canAutoRenewal") val canAutoRenewal: Boolean,
    @JsonProperty("renewalInProgress") val renewalInProgress: Boolean,
    @JsonProperty("canManualRenewal") val canManualRenewal: Boolean
)
