package app.usecase2

import app.account.AutoRenewalQuery
import app.api.SubscriptionRepository
import fo.n_2
import javax.inject.Inject
import subscription.model.PeriodItem
import subscription.Status2

class AutoRenewUseCaseImpl @Inject constructor(
    private val repository: SubscriptionRepository
) : AutoRenewalQuery {

    override fun buildObservable(input: AutoRenewalInput): n_2<AutoRenewalOutput> {
        val periodItem = input.periodItem
        val subscriptionId = periodItem.origin.subscriptionId

        // The status request is built inside the callback on the auto-renewal update's result.
        return repository.updateAutoRenewal(input.accountId, subscriptionId, input.isAutoRenewal)
            .V { updatedSubscription ->
                val updatedPeriod =
                    updatedSubscription.periods.first { it.id == periodItem.origin.id }
                // first throws NoSuchElementException if the updated subscription no longer holds
                // a period with the original id.
                val updatedPeriodItem = periodItem.copy(
                    origin = updatedPeriod,
                    subscription = updatedSubscription
                )
                repository.getStatuses(input.accountId, subscriptionId).w {
                    buildPeriodResult(updatedPeriodItem, it)
                }
            }
    }

    /**
     * Pairs the refreshed item with its statuses.
     */
    private fun buildPeriodResult(periodItem: PeriodItem, statuses: List<Status2>) =
        AutoRenewalOutput(
            periodItem = periodItem,
            statuses = statuses,
        )
}
