/*
 * Converts trip data between the remote API models and the app's domain types. Release responses
 * and trips come in and become domain objects, while a domain release request goes out as an API
 * request. Both enum conversions are when expressions without an else branch, so adding a constant
 * to the source enum stops compilation until a branch is added. Money fields arrive as whole
 * amounts in hundredths and come out as Doubles.
 */
package app.mapper

import app.trips.ReleaseBikeRequest2.BikeReleaseType
import app.trips.ReleaseBikeRequest2
import app.trips.ReleaseBikeResponse2
import app.trips.Trip2
import app.trips.Trip2.TripStatus
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.trip.ReleaseBikeRequest
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.trip.ReleaseBikeResponse
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.trip.Trip

object TripMapper {

    fun toReleaseBikeResult(dto: ReleaseBikeResponse) =
        ReleaseBikeResponse2(AccountMapper.toDomainTransactionState(dto.transactionState))

    /**
     * Maps each API status to the domain constant of the same name, one to one.
     */
    fun toTripStatus(dto: Trip.Status) =
        when (dto) {
            Trip.Status.REQUESTED -> TripStatus.REQUESTED
            Trip.Status.STARTED -> TripStatus.STARTED
            Trip.Status.FINISHED -> TripStatus.FINISHED
            Trip.Status.REJECTED -> TripStatus.REJECTED
            Trip.Status.TIMEOUT -> TripStatus.TIMEOUT
            Trip.Status.PAUSED -> TripStatus.PAUSED
            Trip.Status.AUTO_FINISHED -> TripStatus.AUTO_FINISHED
            Trip.Status.ERROR -> TripStatus.ERROR
            Trip.Status.WARNING -> TripStatus.WARNING
        }

    /**
     * A null status stays null instead of reaching toTripStatus. Station numbers are converted
     * with toLong, and all other fields except the money amounts are copied as they are.
     */
    fun toTrip(dto: Trip) =
        Trip2(
            id = dto.id,
            movementRef = dto.movementRef,
            subscriptionId = dto.subscriptionId,
            subscriptionRef = dto.subscriptionRef,
            status = dto.status?.let(TripMapper::toTripStatus),
            bikeNumber = dto.bikeNumber,
            startDateTime = dto.startDateTime,
            startStation = dto.startStation?.toLong(),
            endDateTime = dto.endDateTime,
            endStation = dto.endStation?.toLong(),
            duration = dto.duration,
            rewardsEarned = dto.rewardsEarned,
            rewardsSpent = dto.rewardsSpent,
            price = (dto.price ?: 0L) / 100.0,
            reducedPrice = (dto.reducedPrice ?: 0L) / 100.0,
            discount = (dto.discount ?: 0L) / 100.0,
            token = dto.token
        )

    /**
     * Maps each domain release type to the API constant of the same name.
     */
    fun toTypeFrom(model: BikeReleaseType): ReleaseBikeRequest.TypeFrom =
        when (model) {
            BikeReleaseType.UNKNOWN -> ReleaseBikeRequest.TypeFrom.UNKNOWN
            BikeReleaseType.STATION_WITH_BADGE -> ReleaseBikeRequest.TypeFrom.STATION_WITH_BADGE
            BikeReleaseType.STATION_WITH_CREDENTIALS -> ReleaseBikeRequest.TypeFrom.STATION_WITH_CREDENTIALS
            BikeReleaseType.WEB -> ReleaseBikeRequest.TypeFrom.WEB
            BikeReleaseType.SYSTEM -> ReleaseBikeRequest.TypeFrom.SYSTEM
            BikeReleaseType.SMARTPHONE -> ReleaseBikeRequest.TypeFrom.SMARTPHONE
            BikeReleaseType.CARD -> ReleaseBikeRequest.TypeFrom.CARD
        }

    /**
     * typeFrom stays null when the domain request has none, while the station, stand and bike
     * numbers pass through unchanged.
     */
    fun toReleaseBikeRequest(model: ReleaseBikeRequest2): ReleaseBikeRequest =
        ReleaseBikeRequest(
            stationNumber = model.stationNumber,
            standNumber = model.standNumber,
            bikeNumber = model.bikeNumber,
            typeFrom = model.typeFrom?.let(::toTypeFrom)
        )

    /**
     * Keeps the list order and size, and an empty list gives an empty list.
     */
    fun toTrips(dto: List<Trip>) = dto.map(TripMapper::toTrip)
}
