/*
 * Pairs each bike with its booking by bike id, then merges those items with cargo records into one
 * list.
 */
package domain.rental

import app.cargo.BikeRecord
import app.cargo.Cargo2

import bike.Bike2
import bike.BikeItem

import booking.Booking2

object BikeBookingMatcher {

    fun pairBikesWithBookings(
        bikes: List<Bike2>,
        bookings: List<Booking2>
    ): List<BikeItem> {
        return bikes.map { bike ->
            val booking = bookings.find { it.bikeId == bike.bikeId }
            BikeItem(bike, booking)
        }
    }

    fun combineItems(
        bikes: List<Bike2>,
        bookings: List<Booking2>,
        cargos: List<Cargo2>
    ): List<BikeRecord> {
        val list = ArrayList<BikeRecord>()
        // Cargo records come first, followed by bike items in input order.
        list.addAll(cargos)
        list.addAll(pairBikesWithBookings(bikes, bookings))
        return list
    }
}
