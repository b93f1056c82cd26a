/*
 * Pairs a required offer id with an optional eligibility outcome for the account.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.account

import com.fasterxml.jackson.annotation.JsonProperty

data class AccountEligibleOffer(
    @JsonProperty("offerId") val offerId: Long,
    @JsonProperty("eligibilityDetails") val eligibilityDetails: EligibilityDetails?
)
