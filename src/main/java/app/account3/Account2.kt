/*
 * Stores a user account as a Room table row keyed by a UUID. The address and payment objects are
 * flattened into the same row, with their columns prefixed address_ and payment_.
 */
package app.account3

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date
import java.util.UUID

@Entity
data class Account2(
    @PrimaryKey val id: UUID,
    val email: String,
    val firstName: String?,
    val lastName: String?,
    val personalIdentifier: String?,
    val sex: Sex,
    val birthday: Date?,
    val phoneNumber: String?,
    val isCompleted: Boolean,
    @Embedded(prefix = "address_") val address: Address2?,
    @Embedded(prefix = "payment_") val payment: PersonEntity,
    val stations: List<Long>,
    val optInSystem: OptInStatus,
    val optInPartner: OptInStatus,
    val isLocked: Boolean
) {
    /**
     * Consent states for the system and partner opt-ins. Each account holds one of them in
     * optInSystem and one in optInPartner.
     */
    enum class OptInStatus {
        UNSEEN,
        SEEN,
        ACTIVATED
    }

    enum class Sex {
        UNKNOWN,
        MALE,
        FEMALE,
        OTHER
    }

    /**
     * Prints the label Account and lists every constructor property, including personal data such
     * as email, phone number and birthday.
     */
    override fun toString(): String =
        "Account(id=$id, email=$email, firstName=$firstName, lastName=$lastName, " +
            "personalIdentifier=$personalIdentifier, sex=$sex, birthday=$birthday, phoneNumber=$phoneNumber, " +
            "isCompleted=$isCompleted, address=$address, payment=$payment, stations=$stations, " +
            "optInSystem=$optInSystem, optInPartner=$optInPartner, isLocked=$isLocked)"
}
