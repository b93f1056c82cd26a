/*
 * A payment transaction mapped by Jackson. It holds its id, contract, account, status and Long
 * amount, optional UUID links to a parent and a regulation, an offer id, a payment reference and
 * payback details. The sales list may be null, and paybackAmount is an Int while amount is a Long.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.invoices

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date
import java.util.UUID

data class Transaction(
    @JsonProperty("id") val id: UUID,
    @JsonProperty("contractCode") val contractCode: String,
    @JsonProperty("accountId") val accountId: UUID,
    @JsonProperty("status") val status: Status?,
    @JsonProperty("amount") val amount: Long,
    @JsonProperty("pankey") val pankey: String?,
    @JsonProperty("createdAt") val createdAt: Date?,
    @JsonProperty("parentId") val parentId: UUID?,
    @JsonProperty("regulationId") val regulationId: UUID?,
    @JsonProperty("offerId") val offerId: Long?,
    @JsonProperty("sales") val sales: List<Sale>?,
    @JsonProperty("paymentRef") val paymentRef: String?,
    @JsonProperty("paybackAmount") val paybackAmount: Int,
    @JsonProperty("paybackReason") val paybackReason: String?
)
