/*
 * Models one offer as parsed from JSON, with nested enums and records for payment frequency,
 * proofs and renewal rules. The type nests itself: relatedOffers and both renewal lists hold full
 * Offer objects, so one response can carry a tree of offers, and the generated equals, hashCode
 * and toString walk that whole tree. Every field except id is nullable, so callers must handle
 * absent data everywhere else.
 */
package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.offers

import com.fasterxml.jackson.annotation.JsonProperty
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.Platform
import java.util.Date
import java.util.UUID

data class Offer(
    @JsonProperty("id") val id: Long,
    @JsonProperty("title") val title: String?,
    @JsonProperty("description") val description: String?,
    @JsonProperty("shortDescription") val shortDescription: String?,
    @JsonProperty("price") val price: Long?,
    @JsonProperty("type") val type: Type?,
    @JsonProperty("validityStart") val validityStart: Date?,
    @JsonProperty("validityEnd") val validityEnd: Date?,
    @JsonProperty("badges") val badges: List<Badge>?,
    @JsonProperty("hasCampaigns") val hasCampaigns: Boolean?,
    @JsonProperty("platforms") val platforms: List<Platform>?,
    @JsonProperty("paymentFrequency") val paymentFrequency: PaymentFrequency?,
    @JsonProperty("proofs") val proofs: List<Proof>?,
    @JsonProperty("renewal") val renewal: Renewal?,
    @JsonProperty("nbTickets") val nbTickets: Int?,
    @JsonProperty("relatedOffers") val relatedOffers: List<Offer>?,
    @JsonProperty("invoicingLag") val invoicingLag: Int?
) {
    /**
     * This enum names PARK where Subscription.Type names PARKING, so the two cannot be converted
     * by constant name for that value.
     */
    enum class Type {
        LT,
        ST,
        UB,
        PARK,
        BATTERY
    }

    /**
     * Option reuses this enum for its own payment frequency; Supplement declares a separate one
     * with different constants.
     */
    enum class PaymentFrequency {
        IMMEDIATE,
        MONTHLY,
        MONTHLY_IF_USE
    }

    data class Proof(
        @JsonProperty("id") val id: Long,
        @JsonProperty("contract") val contract: String?,
        @JsonProperty("name") val name: String?,
        @JsonProperty("tacitRenewal") val tacitRenewal: Boolean?,
        @JsonProperty("ageMax") val ageMax: Short?,
        @JsonProperty("ageMin") val ageMin: Short?,
        @JsonProperty("blocking") val blocking: Boolean?,
        @JsonProperty("modelId") val modelId: UUID?
    )

    data class Renewal(
        @JsonProperty("isAuto") val isAuto: Boolean?,
        @JsonProperty("isManual") val isManual: Boolean?,
        @JsonProperty("defaultIsAuto") val defaultIsAuto: Boolean?,
        @JsonProperty("defaultIsManual") val defaultIsManual: Boolean?,
        @JsonProperty("earlyPeriod") val earlyPeriod: Int?,
        @JsonProperty("manualOffers") val manualOffers: List<Offer>?,
        @JsonProperty("autoOffers") val autoOffers: List<Offer>?
    )
}
