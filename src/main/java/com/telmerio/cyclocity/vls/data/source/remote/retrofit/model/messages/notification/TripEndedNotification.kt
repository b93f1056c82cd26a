/*
 * A finished-trip payload mapped by Jackson. It carries the account email, the subscription and
 * trip ids and references, the start and end stations with their numbers, names and times, and the
 * bike number. It also records whether the bike was motorized, the battery level, the invoice
 * total, reduction and amount as Longs, the reward points spent, earned and in total, a bonus flag
 * and a Long duration. Only ratingExpirationDate is nullable.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.messages.notification

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date
import java.util.UUID

data class TripEndedNotification(
    @JsonProperty("accountEmail") val accountEmail: String,
    @JsonProperty("subscriptionId") val subscriptionId: UUID,
    @JsonProperty("subscriptionRef") val subscriptionRef: String,
    @JsonProperty("tripRef") val tripRef: String,
    @JsonProperty("tripId") val tripId: UUID,
    @JsonProperty("startStationNumber") val startStationNumber: Int,
    @JsonProperty("startStationName") val startStationName: String,
    @JsonProperty("startDateTime") val startDateTime: Date,
    @JsonProperty("endStationNumber") val endStationNumber: Int,
    @JsonProperty("endStationName") val endStationName: String,
    @JsonProperty("endDateTime") val endDateTime: Date,
    @JsonProperty("bikeNumber") val bikeNumber: Int,
    @JsonProperty("invoiceAmount") val invoiceAmount: Long,
    @JsonProperty("isBonus") val isBonus: Boolean,
    @JsonProperty("motorized") val motorized: Boolean,
    @JsonProperty("batteryChargeLevel") val batteryChargeLevel: Int,
    @JsonProperty("rewardsSpent") val rewardsSpent: Int,
    @JsonProperty("rewardsEarned") val rewardsEarned: Int,
    @JsonProperty("invoiceTotalAmount") val invoiceTotalAmount: Long,
    @JsonProperty("invoiceReductionAmount") val invoiceReductionAmount: Long,
    @JsonProperty("rewardsTotal") val rewardsTotal: Int,
    @JsonProperty("ratingExpirationDate") val ratingExpirationDate: Date?,
    @JsonProperty("duration") val duration: Long
)
