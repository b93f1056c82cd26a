/*
 * Serializable record of a finished trip. It holds the account and subscription identifiers, start
 * and end stations with times, bike and battery state, invoice amounts and reward counts.
 */
package app.trip3

import java.io.Serializable
import java.util.Date
import java.util.UUID

/**
 * Only ratingExpirationDate is nullable, and every other field must be supplied.
 */
data class TripEndedNotification2(
    val accountEmail: String,
    val subscriptionId: UUID,
    val subscriptionRef: String,
    val tripRef: String,
    val tripId: UUID,
    val startStationNumber: Int,
    val startStationName: String,
    val startDateTime: Date,
    val endStationNumber: Int,
    val endStationName: String,
    val endDateTime: Date,
    val bikeNumber: Int,
    val invoiceAmount: Double,
    val isBonus: Boolean,
    val motorized: Boolean,
    val batteryChargeLevel: Int,
    val rewardsSpent: Int,
    val rewardsEarned: Int,
    val invoiceTotalAmount: Double,
    val invoiceReductionAmount: Double,
    val rewardsTotal: Int,
    val ratingExpirationDate: Date?,
    val duration: Long,
) : Serializable
