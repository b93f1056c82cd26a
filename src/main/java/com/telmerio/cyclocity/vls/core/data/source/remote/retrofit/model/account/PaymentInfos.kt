/*
 * An account's payment details: method, validity flag, card number and expiry, and IBAN, all
 * nullable. cardExpirationDate stays a string and is never parsed into a date.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.account

import com.fasterxml.jackson.annotation.JsonProperty
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.PaymentMethod
import java.util.UUID

data class PaymentInfos(
    @JsonProperty("id") val id: UUID?,
    @JsonProperty("paymentValid") val paymentValid: Boolean?,
    @JsonProperty("paymentMethod") val paymentMethod: PaymentMethod?,
    @JsonProperty("cardNumber") val cardNumber: String?,
    @JsonProperty("cardExpirationDate") val cardExpirationDate: String?,
    @JsonProperty("iban") val iban: String?
)
