package subscription.model

import java.io.Serializable

/**
 * @property isAutoRenewal [Boolean] indicates whether subscription is set to automatically renew
 *
 * @property canAutoRenewal [Boolean] indicates whether subscription is auto-renewal-eligible
 *
 * @property renewalInProgress [Boolean] indicates whether a renewal is in progress
 *
 * @property canManualRenewal [Boolean] indicates whether user is allowed to renew manually
 */
data class RenewalDetails2(
    val isAutoRenewal: Boolean,
    val canAutoRenewal: Boolean,
    val renewalInProgress: Boolean,
    val canManualRenewal: Boolean
) : Serializable {

    /**
     * Prints all four flags in constructor order, under the name without the trailing 2.
     */
    override fun toString(): String = "RenewalDetails(isAutoRenewal=$isAutoRenewal, " +
            "canAutoRenewal=$canAutoRenewal, renewalInProgress=$renewalInProgress, " +
            "canManualRenewal=$canManualRenewal)"
}
