/*
 * Subjects a complaint can concern: a trip, a subscription, a payment or parking.
 */
package com.telmerio.cyclocity.vls.data.source.remote.retrofit.model.email

enum class ComplaintType {
    TRIP,
    SUBSCRIPTION,
    PAYMENT,
    PARKING
}
