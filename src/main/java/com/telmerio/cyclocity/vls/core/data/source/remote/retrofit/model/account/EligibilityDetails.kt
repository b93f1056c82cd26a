/*
 * Eligibility outcome for an offer: eligible, or one refusal reason.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.account

enum class EligibilityDetails {
    ELIGIBLE,
    ALREADY_VALID_SUBSCRIPTION,
    OFFER_AGE_INVALID,
    BATTERY_SUBSCRIPTION_INELIGIBLE
}
