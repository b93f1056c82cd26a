package app.mapper

import booking.BookingModel
import booking.CreateBookingModel
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.booking.Booking
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.booking.CreateBooking

object BookingMapper {
    /**
     * Fields are passed by position, so reordering them here or in CreateBooking can swap values
     * of the same type.
     */
    fun toCreateBooking(model: CreateBookingModel) : CreateBooking {
        return CreateBooking(
                model.stationId,
                model.stationNumber,
                model.standNumber,
                model.subscriptionId,
                model.bikeId
        )
    }

    fun toBookingModel(dto: Booking) : BookingModel {
        return BookingModel(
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

    /**
     * Keeps input order; an empty list gives an empty list.
     */
    fun toBookingModels(dto: List<Booking>) : List<BookingModel> {
        return dto.map { toBookingModel(it) }
    }
}
