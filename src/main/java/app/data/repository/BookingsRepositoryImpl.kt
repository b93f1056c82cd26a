/*
 * Lists and creates bookings for an account in the configured city. It converts between API and
 * app models with BookingMapper and subscribes on schedulers.ioScheduler, and every result goes
 * through cacheObservableRefresh.
 */
package app.data.repository

import app.api.BookingApi
import app.config2.AppConfig
import app.mapper.BookingMapper
import app.remote.api.BookingsApi
import app.rxcache.cacheObservableRefresh
import app.session.SchedulerSet
import booking.Booking2
import booking.CreateBooking2
import io.reactivex.Observable
import java.util.UUID
import javax.inject.Inject

class BookingsRepositoryImpl @Inject constructor(
        private val behavior: AppConfig,
        private val api: BookingsApi,
        private val schedulers: SchedulerSet
) : BookingApi {

    private val mapper = BookingMapper

    override fun getAll(accountId: UUID, refresh: Boolean): Observable<List<Booking2>> {

        val contract = behavior.city
        // The key holds only the contract and the account, so all of one account's bookings in one
        // city share a single entry.
        val cacheKey = "BookingsService/get/$contract/$accountId"

        return api.getAll(contract, accountId)
                .subscribeOn(schedulers.ioScheduler)
                .map(mapper::toBookingModels)
                .cacheObservableRefresh(cacheKey, refresh)
    }

    override fun bookBike(accountId: UUID, createBooking: CreateBooking2, refresh: Boolean): Observable<Booking2> {

        val contract = behavior.city
        // The key is per contract and account, so it does not depend on the content of the booking
        // request.
        val cacheKey = "BookingsService/post/$contract/$accountId"

        // toCreateBooking converts the request, and toBookingModel maps the single created booking
        // that comes back.
        return api.create(contract, accountId, mapper.toCreateBooking(createBooking))
                .subscribeOn(schedulers.ioScheduler)
                .map(mapper::toBookingModel)
                .cacheObservableRefresh(cacheKey, true)
    }
}
