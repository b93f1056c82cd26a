/*
 * Turns a park, subscription period, transaction or trip into the HistoryItem variant that the FAQ
 * screen sends by email. The transaction and trip builders return null when there is no
 * subscription id.
 */
package com.telmerio.vls.app.faqs

import app.model2.HistoryItem
import ledger.Transaction2
import app.offer.Badge2
import park.Park2
import subscription.model.PeriodItem
import app.trips.Trip2

object FaqsModelFactory {

    fun fromPark(park: Park2): HistoryItem.Park {
        return HistoryItem.Park(park.id, park.number, park.name)
    }

    fun fromPeriod(periodItem: PeriodItem, badge: Badge2?): HistoryItem.Subscription {
        val subscription = periodItem.subscription
        val period = periodItem.origin
        val offer = periodItem.offer
        return HistoryItem.Subscription(
            subscription.id,
            subscription.displayableId,
            offer.title,
            period.validityStart,
            period.validityEnd,
            badge?.name
        )
    }

    fun fromTransaction(transaction: Transaction2): HistoryItem.Transaction? {
        // Only the first sale's subscription id is read; a null id makes the whole result null.
        val subId = transaction.sales[0].subscriptionId
        return subId?.let {
            // The amount is multiplied by 100 and truncated to Int, so the item holds it in
            // hundredths, e.g. 12.5 becomes 1250.
            HistoryItem.Transaction(
                transaction.id,
                transaction.createdAt,
                transaction.status,
                (transaction.amount * 100).toInt(),
                it,
                transaction.offerId
            )
        }
    }

    fun fromTrip(trip: Trip2, startStation: String?, endStation: String?): HistoryItem.Trip? {
        // Despite its name this holds trip.subscriptionId; a null value makes the result null.
        val subscriptionRef = trip.subscriptionId
        return subscriptionRef?.let {
            HistoryItem.Trip(
                trip.movementRef,
                it,
                trip.subscriptionRef,
                trip.startDateTime,
                trip.endDateTime,
                trip.movementRef,
                trip.rewardsEarned,
                trip.price,
                startStation,
                endStation,
                trip.bikeNumber
            )
        }
    }
}
