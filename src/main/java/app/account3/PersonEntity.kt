/*
 * Plain data holder for a payment method with no Room annotations; every field except isValid may
 * be null.
 */
package app.account3

import java.util.Date
import java.util.UUID

data class PersonEntity(
    val paymentId: UUID?,
    val isValid: Boolean,
    val method: PersonEntityKind?,
    val cardNumber: String?,
    val cardExpirationDate: Date?,
    val iban: String?,
) {

    /**
     * Output is labelled Payment and includes cardNumber and iban as held.
     */
    override fun toString(): String =
        "Payment(paymentId=$paymentId, isValid=$isValid, method=$method, cardNumber=$cardNumber, " +
            "cardExpirationDate=$cardExpirationDate, iban=$iban)"

    enum class PersonEntityKind {
        ADP,
        CB,
        CH,
        PARTENAIRE,
    }
}
