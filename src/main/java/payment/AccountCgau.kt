package payment

/**
 * Which terms of use the account has accepted.
 */
data class AccountCgau(
    val vlsCgauValidated: Boolean,
    val vldCgauValidated: Boolean,
    val parkingCgauValidated: Boolean
) {
    fun hasAccountConsent(): Boolean = vldCgauValidated

    fun hasCgauConsent(): Boolean = vlsCgauValidated

    fun hasOfferConsent(): Boolean = parkingCgauValidated
}
