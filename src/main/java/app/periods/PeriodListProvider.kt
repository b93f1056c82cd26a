/*
 * Loads an account's subscription periods of the FUTURE, CURRENT and PAST types and returns them
 * as one flat list. Each type is loaded by zipping its repository periods with the offers, an
 * empty ticket list and the type itself, then mapped by SubscriptionItemMapper.
 */
package app.periods

import account.summaries.AccountSummaries
import app.api.OfferApi
import app.api.SubscriptionRepository
import domain.rental.SubscriptionItemMapper
import io.reactivex.Observable
import io.reactivex.Single
import java.util.UUID
import javax.inject.Inject
import subscription.model.PeriodItem
import subscription.model.SubscriptionPeriod2.PeriodType

class PeriodListProvider @Inject constructor(
        private val repository: SubscriptionRepository,
        private val offersRepository: OfferApi) : AccountSummaries {

    override fun execute(input: AccountSummaries.Input): Single<List<PeriodItem>> {
        // merge interleaves the three sources as they emit, so the list follows emission order
        // rather than FUTURE, CURRENT, PAST; toList completes only after all three complete, and
        // any error fails the whole Single.
        return Observable
            .merge(
                loadPeriodsOf(input.accountId, PeriodType.FUTURE),
                loadPeriodsOf(input.accountId, PeriodType.CURRENT),
                loadPeriodsOf(input.accountId, PeriodType.PAST)
            )
            .flatMapIterable { items: List<PeriodItem> ->
                items
            }
            .toList()
    }

    private fun loadPeriodsOf(accountId: UUID, type: PeriodType): Observable<List<PeriodItem>> {
        val periods = repository.getAll(accountId, type)
        val offers = offersRepository.getOffers(false)
        val tickets = Observable.just(emptyList<Nothing>())
        val periodTypes = Observable.just(type)
        return Observable.zip(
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
