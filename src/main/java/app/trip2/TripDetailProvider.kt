package app.trip2

import app.api.OfferApi
import app.api.ReminderApi
import app.api.SubscriptionRepository
import app.offer.Offer2
import app.rxutil.ErrorDelayingConcat
import app.time.isBetween
import app.trip.TripUseCase
import app.trips.Trip
import app.trips.TripItem
import domain.rental.SubscriptionItemMapper
import fo.n_2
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
        input: TripUseCase.TripInput,
        subscriptionId: UUID
    ): n_2<PeriodItem> {
        val trip = input.trip
        return subscriptionsRepository.get(input.accountId, subscriptionId, false)
            .L { findCurrentPeriod(trip, it) }
    }

    // Uses the latest period whose validity covers the trip start.
    private fun findCurrentPeriod(trip: Trip, subscription: Subscription2): n_2<PeriodItem> {
        val currentPeriod = subscription.periods.findLast { period ->
            val startDateTime = trip.startDateTime
            startDateTime != null && startDateTime.isBetween(period.validityStart, period.validityEnd)
        } ?: throw NoSuchElementException()

        // The offer is looked up from the chosen period's offerId, not from the subscription.
        return offersRepository.get(currentPeriod.offerId, false)
            .b0 { buildPeriodItem(currentPeriod, subscription, it) }
    }

    /**
     * The status is always CURRENT and no extra list entries are passed, whatever the period's
     * dates.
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
        SubscriptionPeriod2.Status.CURRENT
    )

    override fun execute(input: TripUseCase.TripInput): n_2<TripItem> {
        val trip = input.trip

        // A missing subscriptionId, start station or end station gives n_2.G() instead of a
        // repository call.
        val subscriptionPeriod = trip.subscriptionId
            ?.let { loadPeriodItem(input, it) }
            ?: n_2.G()
        val startStation = trip.startStation
            ?.let { stationRepository.get(it.toLong(), false) }
            ?: n_2.G()
        val endStation = trip.endStation
            ?.let { stationRepository.get(it.toLong(), false) }
            ?: n_2.G()
        // Argument order must match TripItem's constructor: trip, period, start station, end
        // station.
        return ErrorDelayingConcat.combine(
            n_2.a0(trip),
            subscriptionPeriod,
            startStation,
            endStation,
            ::TripItem
        )
    }
}
