/*
 * Loads four things for one station through zip: the station, its bikes, the user's bookings and
 * the station's cargo bikes. BikeBookingMatcher then merges the bikes, bookings and cargos into
 * BikeRecords. Each result is kept in a field, so hasOutput and getOutput can serve the last load
 * to later steps.
 */
package app.rental.flow

import app.api.BikeApi
import app.api.BookingApi
import app.api.StationApi
import app.api.StationRepository
import app.cargo.BikeRecord
import app.opendata.OpenDataStation2
import app.session.SessionStore
import booking.Booking2
import dagger.hilt.android.scopes.ActivityScoped
import domain.rental.BikeBookingMatcher
import io.reactivex.Observable
import javax.inject.Inject
import station.Station2
import usecase.UseCase

/**
 * Loads a station with its bikes, the user's bookings on them and the station's cargo bikes. The
 * last result stays readable, for booking and releasing a bike of it.
 */
interface LoadStationBikes : UseCase<OpenDataStation2, Observable<LoadStationBikes.LoadStationBikesOutput>> {

    data class LoadStationBikesOutput(
        val station: Station2,
        val bikes: List<BikeRecord>
    )

    fun hasOutput(): Boolean

    /** The last result; throws before the first one */
    fun getOutput(): LoadStationBikesOutput

    /**
     * Activity scoped under Hilt, so one instance and its last result are shared by everything
     * injected into the same activity.
     */
    @ActivityScoped
    class LoadStationBikesImpl @Inject constructor(
        private val stationsRepository: StationRepository,
        private val bikesRepository: BikeApi,
        private val bookingsRepository: BookingApi,
        private val cargosRepository: StationApi,
        private val session: SessionStore
    ) : LoadStationBikes {

        private var output: LoadStationBikesOutput? = null

        override fun hasOutput(): Boolean = output != null

        override fun getOutput(): LoadStationBikesOutput =
            output ?: throw IllegalStateException("The station is not loaded")

        override fun execute(input: OpenDataStation2): Observable<LoadStationBikesOutput> {
            // Only a signed-in user has bookings.
            val accountId = session.deviceId
            // A guest, or a session without a deviceId, gets an empty booking list, so the matcher
            // receives no bookings.
            val bookings: Observable<List<Booking2>> =
                if (session.isLoggedIn && accountId != null) bookingsRepository.getAll(accountId)
                else Observable.just(emptyList())

            // zip emits only once all four sources have emitted. An error in any of them fails the
            // load and leaves the previous output in place.
            return Observable.zip(
                stationsRepository.get(input.id),
                bikesRepository.getAll(input.id),
                bookings,
                cargosRepository.getAllByStation(input.id.toString())
            ) { station, bikes, userBookings, cargos ->
                LoadStationBikesOutput(station, BikeBookingMatcher.combineItems(bikes, userBookings, cargos))
            }.doOnNext { output = it }
        }
    }
}
