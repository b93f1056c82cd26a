/*
 * Serves trip data for the city read from AppConfig on each call. Trip lists and the bike release
 * call go through TripApi and the TripMapper object, are subscribed on the I/O scheduler, and are
 * passed to cacheObservableRefresh with a string key. getPrice makes no request and is not cached:
 * it builds a repeating one-second timer from the trip's start time.
 */
package app.data.repository

import app.api.TripRepository
import app.config2.AppConfig
import app.mapper.TripMapper
import app.remote.api.TripApi
import app.rxcache.cacheObservableRefresh
import app.session.SchedulerSet
import app.trips.ReleaseBikeRequest2
import app.trips.ReleaseBikeResponse2
import app.trips.Trip2
import io.reactivex.Observable
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class TripsRepository @Inject constructor(
    private val behavior: AppConfig,
    private val api: TripApi,
    private val schedulers: SchedulerSet
) : TripRepository {

    private val mapper = TripMapper

    /**
     * Lists all trips of the account. The key holds both city and account, so a change of city
     * gives a different key.
     */
    override fun getAll(accountId: UUID, refresh: Boolean): Observable<List<Trip2>> {
        val city = behavior.city
        val key = "TripsRepository/getAll/$city/$accountId"
        return api.getAll(city, accountId)
            .map(mapper::toTrips)
            .subscribeOn(schedulers.ioScheduler)
            .cacheObservableRefresh(key, refresh)
    }

    /**
     * Has the same shape as getAll, but calls the ongoing-trips endpoint and uses its own key
     * label.
     */
    override fun getOnGoingTrips(accountId: UUID, refresh: Boolean): Observable<List<Trip2>> {
        val city = behavior.city
        val key = "TripsRepository/getOnGoingTrips/$city/$accountId"

        return api.getOnGoingTrips(city, accountId)
            .map(mapper::toTrips)
            .subscribeOn(schedulers.ioScheduler)
            .cacheObservableRefresh(key, refresh)
    }

    override fun getPrice(trip: Trip2): Observable<Long> {
        // Emits the seconds elapsed since the trip started, once per second
        return Observable.timer(1L, TimeUnit.SECONDS)
            .repeat()
            .map { trip.startDateTime!! }
            .map { startDateTime ->
                (Calendar.getInstance().timeInMillis - startDateTime.time) / 1000
            }
            .subscribeOn(schedulers.ioScheduler)
    }

    /**
     * Releases a bike for the account's subscription: it sends the request after
     * toReleaseBikeRequest and maps the reply with toReleaseBikeResult.
     */
    override fun freeBike(
        accountId: UUID,
        subscriptionId: UUID,
        request: ReleaseBikeRequest2,
        refresh: Boolean
    ): Observable<ReleaseBikeResponse2> {
        // The key holds the account and subscription but not the city or request contents.
        val key = "TripsRepository/freeBike/$accountId/$subscriptionId"
        val city = behavior.city

        return api.releaseBike(
            city,
            accountId,
            subscriptionId,
            mapper.toReleaseBikeRequest(request)
        )
            .map(mapper::toReleaseBikeResult)
            .subscribeOn(schedulers.ioScheduler)
            .cacheObservableRefresh(key, true)
    }
}
