/*
 * Translates bookings between the domain and remote layers. toCreateBooking turns a CreateBooking2
 * request into the remote CreateBooking payload, and toBookingModel turns a remote Booking into a
 * Booking2, with toBookingModels applying it to each element of a list. Values are copied by
 * position with no defaults or checks.
 */
package app.mapper

import booking.Booking2
import booking.CreateBooking2
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.booking.Booking
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.booking.CreateBooking

object BookingMapper {
    /**
     * Arguments are positional, so stationNumber and standNumber must stay in the constructor's
     * order.
     */
    fun toCreateBooking(model: CreateBooking2) : CreateBooking {
        return CreateBooking(
                model.stationId,
                model.stationNumber,
                model.standNumber,
                model.subscriptionId,
                model.bikeId
        )
    }

    fun toBookingModel(dto: Booking) : Booking2 {
        return Booking2(
                dto.id,
                dto.contractName,
                dto.accountId,
                dto.subscriptionId,
                dto.stationId,
                dto.stationNumber,
                dto.standNumber,
                dto.bikeId,
                dto.endTime
        )
    }

    fun toBookingModels(dto: List<Booking>) : List<Booking2> {
        return dto.map { toBookingModel(it) }
    }
}
