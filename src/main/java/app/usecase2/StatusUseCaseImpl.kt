package app.usecase2

import app.account.AccountBadgeQuery
import app.api.OfferApi
import app.api.SubscriptionRepository
import fo.n_2
import javax.inject.Inject

class StatusUseCaseImpl @Inject constructor(
    private val repository: SubscriptionRepository,
    private val offersRepository: OfferApi
) : AccountBadgeQuery {

    /**
     * lateinit, so reading output before a combine function has run throws; each combined result
     * overwrites it.
     */
    override lateinit var output: AccountBadgeOutput

    override fun buildObservable(input: AccountBadgeInput): n_2<AccountBadgeOutput> {
        val subscriptionId = input.periodItem.origin.subscriptionId
        val subscription = input.periodItem.subscription

        // Badge details are only loaded for this kind of subscription
        return if (subscription.isLifetimeOrShortTerm) {
            // Both branches find the period again by id in the refreshed subscription, and first
            // throws NoSuchElementException if it is gone.
            return n_2.J0(
                repository.get(input.accountId, subscriptionId),
                repository.getStatuses(input.accountId, subscriptionId).G(),
                offersRepository.getBadgeDetails(subscription.badgeId)
            ) { updatedSubscription, statuses, badge ->
                val updatedPeriod =
                    updatedSubscription.periods.first { it.id == input.periodItem.origin.id }
                // Only the period and subscription are replaced, and the item's other fields carry
                // over.
                val updatedPeriodItem = input.periodItem.copy(
                    origin = updatedPeriod,
                    subscription = updatedSubscription
                )

                output = AccountBadgeOutput(
                    periodItem = updatedPeriodItem,
                    statuses = statuses,
                    badge = badge,
                )
                output
            }
        } else {
            // Outside lifetime or short-term subscriptions no badge request is made and badge
            // stays null.
            n_2.K0(
                repository.get(input.accountId, subscriptionId),
                repository.getStatuses(input.accountId, subscriptionId).G(),
            ) { updatedSubscription, statuses ->
                val updatedPeriod =
                    updatedSubscription.periods.first { it.id == input.periodItem.origin.id }
                val updatedPeriodItem = input.periodItem.copy(
                    origin = updatedPeriod,
                    subscription = updatedSubscription
                )

                output = AccountBadgeOutput(
                    periodItem = updatedPeriodItem,
                    statuses = statuses,
                    badge = null
                )
                output
            }
        }

    }
}
