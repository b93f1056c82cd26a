package app.periods

import account.summaries.AccountSummaries
import app.api.OfferApi
import app.api.SubscriptionRepository
import domain.rental.SubscriptionItemMapper
import fo.n_2
import fo.t_2
import java.util.UUID
import javax.inject.Inject
import subscription.model.PeriodItem
import subscription.model.SubscriptionPeriod2.PeriodType

class PeriodListProvider @Inject constructor(
        private val repository: SubscriptionRepository,
        private val offersRepository: OfferApi) : AccountSummaries {

    override fun loadPeriodsDefault(input: AccountSummaries.Input): t_2<List<PeriodItem>> {
        // Periods are requested in FUTURE, CURRENT, PAST order; the lambda below passes items
        // through unchanged.
        return n_2
            .d0(
                loadPeriodsOf(input.accountId, PeriodType.FUTURE),
                loadPeriodsOf(input.accountId, PeriodType.CURRENT),
                loadPeriodsOf(input.accountId, PeriodType.PAST)
            )
            .S { items: List<PeriodItem> ->
                items
            }
            .E0()
    }

    private fun loadPeriodsOf(accountId: UUID, type: PeriodType): n_2<List<PeriodItem>> {
        val periods = repository.getAll2(accountId, type)
        // Offers are fetched inside each call, so one default load requests them three times.
        val offers = offersRepository.getOffers(false)
        // Tickets are always empty here; the period type is passed alongside so the mapper knows
        // which kind it maps.
        val tickets = n_2.a0(emptyList<Nothing>())
        val periodTypes = n_2.a0(type)
        return n_2.I0(
            periods,
            offers,
            tickets,
            periodTypes
        ) { subscriptions, offers, tickets, periodType ->
            SubscriptionItemMapper.mapAllSubscriptions(
                subscriptions,
                offers,
                tickets,
                periodType
            )
        }
    }
}
