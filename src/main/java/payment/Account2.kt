package payment

import java.io.Serializable
import java.util.Date
import java.util.UUID

/**
 * The signed-in customer's account.
 */
data class Account2(
    val id: UUID,
    val email: String,
    val firstName: String?,
    val lastName: String?,
    val personalIdentifier: String?,
    val sex: DomainSex,
    val birthDate: Date?,
    val phoneNumber: String?,
    val isCompleted: Boolean,
    val address: Address2,
    val payment: Payment,
    val stations: List<Long>,
    val systemOptInStatus: AccountStatus,
    val partnerOptInStatus: AccountStatus,
    val isLocked: Boolean
) : Serializable {

    /** A valid payment method is registered. */
    val isPaymentReady: Boolean
        get() = payment.isValid

    /** First and last name, as far as they are known. */
    val displayName: String
        get() = listOfNotNull(firstName, lastName).joinToString(" ")

    /**
     * Each sex has a code, 1 upwards; UNKNOWN is 0.
     */
    enum class DomainSex(val code: Int) {
        MALE(1),
        FEMALE(2),
        OTHER(3),
        UNKNOWN(0);

        companion object {
            fun toCode(sex: DomainSex): Int = sex.code

            fun fromCode(code: Int): DomainSex = values().firstOrNull { it.code == code } ?: UNKNOWN
        }
    }

    enum class AccountStatus {
        UNSEEN,
        SEEN,
        ACTIVATED
    }
}
