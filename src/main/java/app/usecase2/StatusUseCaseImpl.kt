/*
 * Reloads a subscription and its statuses in parallel, and also an offer badge when the
 * subscription is lifetime or short-term. These are zipped into a badge output whose period item
 * is rebuilt from the reloaded subscription. Each emitted output is also stored in result, so the
 * latest value can be read after the stream emits.
 */
package app.usecase2

import app.account.AccountBadgeQuery
import app.account.AccountBadgeQuery.AccountBadgeOutput
import app.account.AccountBadgeQuery.AccountBadgeInput
import app.api.OfferApi
import app.api.SubscriptionRepository
import io.reactivex.Observable
import javax.inject.Inject

class StatusUseCaseImpl @Inject constructor(
    private val repository: SubscriptionRepository,
    private val offersRepository: OfferApi
) : AccountBadgeQuery {

    /**
     * Null until the first zip emission and overwritten on each later one; an error leaves the
     * previous value in place.
     */
    override var result: AccountBadgeOutput? = null

    override fun execute(input: AccountBadgeInput): Observable<AccountBadgeOutput> {
        val subscriptionId = input.periodItem.origin.subscriptionId
        val subscription = input.periodItem.subscription

        // Badge details are only loaded for this kind of subscription
        return if (subscription.isLifetimeOrShortTerm()) {
            // Zip emits only once all three sources have emitted and pairs their items by
            // position; the badge is looked up with the badgeId of the input's subscription, not
            // the reloaded one.
            return Observable.zip(
                repository.get(input.accountId, subscriptionId),
                repository.getStatuses(input.accountId, subscriptionId).toObservable(),
                offersRepository.getBadge(subscription.badgeId)
            ) { updatedSubscription, statuses, badge ->
                val updatedPeriod =
                    updatedSubscription.periods.first { it.id == input.periodItem.origin.id }
                // The period is matched by id; if it is missing, first throws and the stream
                // errors.
                val updatedPeriodItem = input.periodItem.copy(
                    origin = updatedPeriod,
                    subscription = updatedSubscription
                )

                AccountBadgeOutput(
                    periodItem = updatedPeriodItem,
                    status = statuses,
                    badge = badge,
                ).also { result = it }
            }
        } else {
            // Same pairing with two sources; the badge is left null.
            Observable.zip(
                repository.get(input.accountId, subscriptionId),
                repository.getStatuses(input.accountId, subscriptionId).toObservable(),
            ) { updatedSubscription, statuses ->
                val updatedPeriod =
                    updatedSubscription.periods.first { it.id == input.periodItem.origin.id }
                val updatedPeriodItem = input.periodItem.copy(
                    origin = updatedPeriod,
                    subscription = updatedSubscription
                )

                AccountBadgeOutput(
                    periodItem = updatedPeriodItem,
                    status = statuses,
                    badge = null
                ).also { result = it }
            }
        }

    }
}
