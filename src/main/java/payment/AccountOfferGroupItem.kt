package payment

/**
 * Whether the account may take the offer, and why not.
 */
data class AccountOfferGroupItem(
    val offerId: Long,
    val eligibilityDetails: DomainEligibilityDetails?
) {
    val isEligible: Boolean
        get() = eligibilityDetails == null || eligibilityDetails == DomainEligibilityDetails.ELIGIBLE
}
