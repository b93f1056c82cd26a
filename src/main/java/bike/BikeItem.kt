package bike

import app.cargo.BikeRecord
import booking.Booking2

/**
 * A bike of a station list, with the rider's booking of it if any.
 */
data class BikeItem(
    val origin: Bike2,
    val booking: Booking2?
) : BikeRecord
