package app.supplement

import app.offer.Item2
import payment.AccountPeriodStatus
import supplement.Supplement2

/**
 * logo is mutable and nullable; changing it changes equals and hashCode.
 */
data class SupplementItem(
    val origin: Item2,
    val supplement: Supplement2,
    var logo: AccountPeriodStatus?
)
