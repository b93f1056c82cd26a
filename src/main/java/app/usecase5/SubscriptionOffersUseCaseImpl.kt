/*
 * execute zips three loads: the subscription, the offer list and the subscription's statuses.
 * SubscriptionItemMapper maps each triple into periods of type CURRENT. selectPeriod picks one,
 * and doOnNext stores it so the account getter returns it afterwards. The store happens on
 * emission, so account holds whatever this use case emitted last, for any caller.
 */
package app.usecase5

import app.api.OfferApi
import app.api.SubscriptionRepository
import app.interactor2.AccountSubscriptionUseCase
import domain.rental.SubscriptionItemMapper
import io.reactivex.Observable
import io.reactivex.functions.Function3
import subscription.model.PeriodItem
import subscription.model.SubscriptionPeriod2
import java.util.Date
import javax.inject.Inject

/**
 * Loads one subscription of the account with its statuses and offers, as the period running now
 * (or, when none is, its latest period).
 */
class SubscriptionOffersUseCaseImpl @Inject constructor(private val subscriptionsRepository: SubscriptionRepository, private val offersRepository: OfferApi) :
        AccountSubscriptionUseCase {
    /**
     * Written only by setPeriod, once for each emitted period, and null until the first emission.
     */
    private var period: PeriodItem? = null

    /**
     * The period of the last load; throws before one was loaded.
     */
    override val account: PeriodItem
        get() = period ?: throw IllegalStateException("No subscription loaded")

    /**
     * Takes the first period whose validity contains now, start included and end excluded. For
     * example, with start 10 and end 20, now at 10 matches and now at 20 does not. If no period is
     * running, it takes the one ending latest. An empty list throws, and that becomes an error of
     * the execute stream.
     */
    private fun selectPeriod(periods: List<PeriodItem>): PeriodItem {
        // now is read once, so every period is compared with the same instant.
        val now = Date()
        return periods.firstOrNull { !now.before(it.origin.validityStart) && now.before(it.origin.validityEnd) }
                ?: periods.maxByOrNull { it.origin.validityEnd }
                ?: throw NoSuchElementException("The subscription has no period with a known offer")
    }

    private fun setPeriod(item: PeriodItem) {
        period = item
    }

    override fun execute(input: AccountSubscriptionUseCase.AccountSubscriptionInput): Observable<PeriodItem> {
        val subscription = subscriptionsRepository.get(input.accountId, input.subscriptionId, false)
        val offers = offersRepository.getOffers(false)
        // getStatuses gives a Single; toObservable lets it join the zip.
        val statuses = subscriptionsRepository.getStatuses(input.accountId, input.subscriptionId, false).toObservable()
        // zip waits for one item from each source. It ends once a source completes with nothing
        // buffered, so the one-item statuses source limits the result to at most one period.
        return Observable.zip(subscription, offers, statuses, Function3 { subscriptionItem, offerList, statusList ->
            SubscriptionItemMapper.mapSubscriptionItems(subscriptionItem, offerList, statusList, SubscriptionPeriod2.PeriodType.CURRENT)
        })
                .map { selectPeriod(it) }
                .doOnNext { setPeriod(it) }
    }
}
