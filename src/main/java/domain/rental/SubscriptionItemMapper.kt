package domain.rental

import app.offer.Offer2

import subscription.model.PeriodItem
import subscription.model.Subscription2
import subscription.model.SubscriptionPeriod2
import subscription.model.SubscriptionStatus2

/**
 * Maps subscriptions and their periods to a flat list of PeriodItems.
 */
object SubscriptionItemMapper {

    /**
     * Maps a single subscription and a specific period to a PeriodItem.
     */
    fun createItem(
        model: SubscriptionPeriod2,
        subscription: Subscription2,
        statuses: List<SubscriptionStatus2>,
        offer: Offer2,
        type: SubscriptionPeriod2.PeriodType
    ): PeriodItem {
        return PeriodItem(model, subscription, statuses, offer, type)
    }

    /**
     * Maps all periods of a subscription to items, matching them with the provided offers.
     */
    fun mapSubscriptionItems(
        subscription: Subscription2,
        offers: List<Offer2>,
        statuses: List<SubscriptionStatus2>,
        type: SubscriptionPeriod2.PeriodType
    ): List<PeriodItem> {
        // Periods whose offerId matches no offer are dropped, so the result can be shorter than
        // periods.
        return subscription.periods.mapNotNull { period ->
            // Find matching offer id for each period
            val offer = offers.find { it.offerId == period.offerId }
            if (offer != null) {
                // Every item of the subscription receives the same statuses list and type.
                createItem(period, subscription, statuses, offer, type)
            } else {
                null
            }
        }
    }

    /**
     * Maps a list of subscriptions to a flat list of PeriodItems using the provided configuration.
     */
    fun mapAllSubscriptions(
        subscriptions: List<Subscription2>,
        offers: List<Offer2>,
        statuses: List<SubscriptionStatus2>,
        type: SubscriptionPeriod2.PeriodType
    ): List<PeriodItem> {
        // Order follows subscriptions, then periods: 3 and 2 matched periods give 5 items. An
        // empty input gives an empty list.
        return subscriptions.flatMap { subscription ->
            mapSubscriptionItems(
                subscription = subscription,
                offers = offers,
                statuses = statuses,
                type = type
            )
        }
    }
}
