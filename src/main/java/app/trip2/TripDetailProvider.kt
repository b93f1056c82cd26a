/*
 * Builds one TripItem from a trip by looking up its subscription period, start station and end
 * station. For the period, it fetches the subscription, picks a period whose validity window
 * contains the trip start, fetches that period's offer and maps all three to a CURRENT period
 * item. The trip and the three lookups are passed to ErrorDelayingConcat.zip4, which combines them
 * with the TripItem constructor.
 */
package app.trip2

import app.api.OfferApi
import app.api.ReminderApi
import app.api.SubscriptionRepository
import app.offer.Offer2
import app.rxutil.ErrorDelayingConcat
import app.time.isBetween
import app.trip.TripUseCase
import app.trips.Trip2
import app.trips.TripItem
import domain.rental.SubscriptionItemMapper
import io.reactivex.Observable
import java.util.NoSuchElementException
import java.util.UUID
import javax.inject.Inject
import subscription.model.PeriodItem
import subscription.model.Subscription2
import subscription.model.SubscriptionPeriod2

class TripDetailProvider @Inject constructor(
    private val stationRepository: ReminderApi,
    private val subscriptionsRepository: SubscriptionRepository,
    private val offersRepository: OfferApi
) : TripUseCase {

    private fun loadPeriodItem(
        input: TripUseCase.Input,
        subscriptionId: UUID
    ): Observable<PeriodItem> {
        val trip = input.trip
        // The found subscription is passed to findCurrentPeriod, whose offer lookup supplies the
        // emitted PeriodItem.
        return subscriptionsRepository.get(input.accountId, subscriptionId, false)
            .flatMap { findCurrentPeriod(trip, it) }
    }

    // Uses the latest period whose validity covers the trip start.
    private fun findCurrentPeriod(trip: Trip2, subscription: Subscription2): Observable<PeriodItem> {
        // findLast picks the last match in list order: periods covering 1–10 then 5–15, with a
        // trip start of 7, give the second. The throw runs inside flatMap, so it reaches
        // subscribers as onError.
        val currentPeriod = subscription.periods.findLast { period ->
            val startDateTime = trip.startDateTime
            startDateTime != null && startDateTime.isBetween(period.validityStart, period.validityEnd)
        } ?: throw NoSuchElementException()

        // Each offer the repository emits is mapped with the same chosen period and subscription.
        return offersRepository.get(currentPeriod.offerId, false)
            .map { buildPeriodItem(currentPeriod, subscription, it) }
    }

    /**
     * The mapper always gets an empty third argument and the CURRENT type, since this period was
     * chosen for containing the trip start.
     */
    private fun buildPeriodItem(
        period: SubscriptionPeriod2,
        subscription: Subscription2,
        offer: Offer2
    ) = SubscriptionItemMapper.createItem(
        period,
        subscription,
        emptyList(),
        offer,
        SubscriptionPeriod2.PeriodType.CURRENT
    )

    override fun execute(input: TripUseCase.Input): Observable<TripItem> {
        val trip = input.trip

        // A missing subscriptionId, start station or end station gives Observable.empty() instead of a
        // repository call.
        val subscriptionPeriod = trip.subscriptionId
            ?.let { loadPeriodItem(input, it) }
            ?: Observable.empty()
        val startStation = trip.startStation
            ?.let { stationRepository.get(it.toLong(), false) }
            ?: Observable.empty()
        val endStation = trip.endStation
            ?.let { stationRepository.get(it.toLong(), false) }
            ?: Observable.empty()
        // The trip is wrapped as a one-item stream so it can join the three lookups; TripItem
        // receives the four values in this order.
        return ErrorDelayingConcat.zip4(
            Observable.just(trip),
            subscriptionPeriod,
            startStation,
            endStation,
            ::TripItem
        )
    }
}
