/*
 * A sale line mapped by Jackson. It holds its ids, contract, account, date and Long amounts, along
 * with an optional classification: the Nature declared here, a Direction, a Status, the
 * subscription and account types, and extra detail as SaleAdditionalInfo. parentId and
 * transactionId link it by UUID to other records, and Transaction holds a list of these.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.invoices

import com.fasterxml.jackson.annotation.JsonProperty
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.identities.CreateUser
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.subscription.Subscription
import java.util.Date
import java.util.UUID

data class Sale(
    @JsonProperty("id") val id: UUID,
    @JsonProperty("contractCode") val contractCode: String,
    @JsonProperty("accountId") val accountId: UUID,
    @JsonProperty("subscriptionId") val subscriptionId: UUID?,
    @JsonProperty("externalRef") val externalRef: String?,
    @JsonProperty("nature") val nature: Nature?,
    @JsonProperty("saleDate") val saleDate: Date,
    @JsonProperty("amount") val amount: Long,
    @JsonProperty("direction") val direction: Direction?,
    @JsonProperty("status") val status: Status?,
    @JsonProperty("transactionId") val transactionId: UUID?,
    @JsonProperty("subscriptionType") val subscriptionType: Subscription.Type?,
    @JsonProperty("saleAdditionnalInfo") val saleAdditionnalInfo: SaleAdditionalInfo?,
    @JsonProperty("pankey") val pankey: String?,
    @JsonProperty("parentId") val parentId: UUID?,
    @JsonProperty("paybackAmount") val paybackAmount: Long,
    @JsonProperty("accountType") val accountType: CreateUser.Type?
) {
    /**
     * Kinds of sale: caution, refund, badge, subscription, renewal and consumption with their
     * reductions, recoveries, regularization, service, and bike, option, insurance or equipment
     * sales.
     */
    enum class Nature {
        CAUTION,
        REFUND,
        NEW_BADGE,
        SUBSCRIPTION,
        RENEWAL,
        CONSUMPTION,
        SUBSCRIPTION_REDUCTION,
        RENEWAL_REDUCTION,
        CONSUMPTION_REDUCTION,
        SERVICE,
        CREDIT_RECOVERY,
        DEBIT_RECOVERY,
        REGULARIZATION,
        BIKE,
        OPTION,
        INSURANCE,
        EQUIPMENT
    }
}
