/*
 * Why an offer is or isn't open to the account; ELIGIBLE, like a null value, lets the account take
 * it.
 */
package payment

enum class DomainEligibilityDetails {
    ELIGIBLE,
    ALREADY_VALID_SUBSCRIPTION,
    OFFER_AGE_INVALID,
    BATTERY_SUBSCRIPTION_INELIGIBLE
}
