/*
 * Holds one payment method's details as an immutable, serializable value. Equality and hashCode
 * read the same six fields, so payments that are equal also hash alike. The companion hands out
 * one shared invalid instance with every field null as the empty payment.
 */
package payment

import app.config2.PaymentType
import java.io.Serializable
import java.util.Date
import java.util.UUID

/**
 * Model representing the user payment.
 */
class Payment(
    val id: UUID?,

    val isValid: Boolean,

    /**
     * Payment method used.
     */
    val method: PaymentType?,

    val cardNumber: String?,

    val cardExpirationDate: Date?,

    val iban: String?
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Payment) return false
        return id == other.id
                && isValid == other.isValid
                && method == other.method
                && cardNumber == other.cardNumber
                && cardExpirationDate == other.cardExpirationDate
                && iban == other.iban
    }

    override fun hashCode(): Int {
        // Starts from the id and folds in each later field with factor 31, counting null as 0.
        // With isValid true and all other fields null the steps give 1, 31, 961, 29791, 923521.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (if (isValid) 1 else 0)
        result = 31 * result + (method?.hashCode() ?: 0)
        result = 31 * result + (cardNumber?.hashCode() ?: 0)
        result = 31 * result + (cardExpirationDate?.hashCode() ?: 0)
        result = 31 * result + (iban?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Payment(id=$id, isValid=$isValid, method=$method, " +
                "cardNumber=$cardNumber, cardExpirationDate=$cardExpirationDate, iban=$iban)"
    }

    companion object {
        /**
         * Built once, so every read of empty returns this same object.
         */
        private val EMPTY = Payment(
            id = null,
            isValid = false,
            method = null,
            cardNumber = null,
            cardExpirationDate = null,
            iban = null
        )

        /**
         * Empty instance of payment.
         */
        val empty: Payment
            get() = EMPTY
    }
}
