package domain.rental

import app.cargo.BikeRecord
import app.cargo.Cargo

import bike.Bike
import bike.BikeItem

import booking.Booking

object BikeBookingMatcher {

    fun pairBikesWithBookings(
        bikes: List<Bike>,
        bookings: List<Booking>
    ): List<BikeItem> {
        return bikes.map { bike ->
            val booking = bookings.find { it.bikeId == bike.bikeId }
            BikeItem(bike, booking)
        }
    }

    fun combineItems(
        bikes: List<Bike>,
        bookings: List<Booking>,
        cargos: List<Cargo>
    ): List<BikeRecord> {
        val list = ArrayList<BikeRecord>()
        // Cargos come first, then bikes in their input order.
        list.addAll(cargos)
        list.addAll(pairBikesWithBookings(bikes, bookings))
        return list
    }
}
