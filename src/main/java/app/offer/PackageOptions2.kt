/*
 * Bundles optional inputs for a package request; every field defaults to null, so callers pass by
 * name only what they have.
 */
package app.offer

import app.config2.PaymentType
import java.util.Date

data class PackageOptions2(
    val promocode: String? = null,
    val subscriptionStart: Date? = null,
    val birthDate: Date? = null,
    val bikeModelId: Long? = null,
    val paymentMethod: PaymentType? = null,
    val optionIds: List<Long>? = null
) {
    /**
     * Prints under the label PackageOptions.
     */
    override fun toString(): String =
        "PackageOptions(promocode=$promocode, subscriptionStart=$subscriptionStart, birthDate=$birthDate, " +
            "bikeModelId=$bikeModelId, paymentMethod=$paymentMethod, optionIds=$optionIds)"
}
