/*
 * Wraps an error code, a message and a fallback message in a throwable, and exposes boolean flags
 * that are each computed once at construction by comparing the code with fixed strings. A null
 * code leaves every flag false. Equality and hashing use the code, message and default message, so
 * two errors with the same three values are equal whatever their stack traces.
 */
package app.config2

class ApiError2(val code: String?, message: String?, private val defaultMessage: String?) : Throwable(message) {

    val isUserNotFound: Boolean = "identities.exception.notfound.user" == code
    private val isBadLogon: Boolean = "identities.exception.bad.logon" == code
    private val isAccountNotFullStation: Boolean = "accounts.exception.notfull.contract.account.station" == code
    private val isContractNotFound: Boolean = code in arrayOf(
        "accounts.exception.notfound.contract.subscription.badge",
        "accounts.exception.notfound.contract.account",
        "accounts.exception.notfound.contract.account.subscription"
    )
    /**
     * The subscription badge code is also in the contract list above, so that one code sets both
     * flags.
     */
    private val isBadgeNotFound : Boolean = code in arrayOf(
        "badgenumbers.exception.notfound",
        "accounts.exception.notfound.contract.subscription.badge"
    )

    val isPaymentModeInvalidated: Boolean = "payment.mode.invalidated.exception" == code
    val isPaymentException: Boolean = "payment.exception" == code
    val isAccountLocked: Boolean = "rewards.exception.locked.account" == code
    private val isNoValidSubscription: Boolean = "rewards.exception.no.valid.subscription" == code
    val isInsufficientRewards: Boolean = "rewards.exception.insufficient.rewards" == code

    val isNoValidParkingSubscription: Boolean = "parkings.exception.no.valid.subscription" == code

    /**
     * The getter only reads the private flag, so the two values always match.
     */
    val isNoValidRewardsSubscription: Boolean
        get() = isNoValidSubscription

    /**
     * Builds an error from a code alone; the message and default message stay null.
     */
    constructor(code: String?) : this(code, null, null)

    companion object {}

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiError2) return false

        if (code != other.code) return false
        if (message != other.message) return false
        if (defaultMessage != other.defaultMessage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code?.hashCode() ?: 0
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (defaultMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Error(code=$code, message=$message, defaultMessage=$defaultMessage)"
    }


}
