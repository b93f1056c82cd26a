package bike

import app.cargo.BikeRecord
import booking.Booking2
import java.util.Date

/**
 * A bike of a station list, with the rider's booking of it if any.
 */
data class BikeItem(
    val origin: Bike2,
    val booking: Booking2?
) : BikeRecord {

    /** Booked by this rider, whether or not the booking has run out. */
    val isReservedBooked: Boolean
        get() = booking != null

    /** The rider's booking of this bike has passed its end time. */
    val isBookingExpired: Boolean
        get() = booking?.endTime?.before(Date()) ?: false

    /** Reserved by someone else. */
    val isReservedUnbooked: Boolean
        get() = booking == null && origin.status == Bike2.BikeStatus.RESERVED

    /** Reserved by anyone: this rider (running or run out) or someone else. */
    val isReservedExpired: Boolean
        get() = isReservedBooked || isReservedUnbooked

    /** Free to take, on a stand of the station. */
    val isAvailableOnStand: Boolean
        get() = origin.status == Bike2.BikeStatus.AVAILABLE && origin.standNumber != null
}
