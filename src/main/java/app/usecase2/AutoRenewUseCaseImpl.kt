/*
 * Turns an auto-renewal change into a refreshed period view. The repository update emits the
 * changed subscription, and the matching period is found in it by id. Statuses fetched afterwards
 * are combined with the rebuilt period item into the output.
 */
package app.usecase2

import app.account.AutoRenewalQuery
import app.account.AutoRenewalQuery.AutoRenewalOutput
import app.account.AutoRenewalQuery.AutoRenewalInput
import app.api.SubscriptionRepository
import io.reactivex.Observable
import javax.inject.Inject
import subscription.model.PeriodItem
import subscription.model.SubscriptionStatus2

class AutoRenewUseCaseImpl @Inject constructor(
    private val repository: SubscriptionRepository
) : AutoRenewalQuery {

    override fun execute(input: AutoRenewalInput): Observable<AutoRenewalOutput> {
        val periodItem = input.periodItem
        val subscriptionId = periodItem.origin.subscriptionId

        return repository.updateAutoRenewal(input.accountId, subscriptionId, input.isAutoRenewal)
            .flatMapSingle { updatedSubscription ->
                val updatedPeriod =
                    updatedSubscription.periods.first { it.id == periodItem.origin.id }
                // The period is matched by its id; if the updated subscription no longer contains
                // it, first throws and the stream ends with that error.
                val updatedPeriodItem = periodItem.copy(
                    origin = updatedPeriod,
                    subscription = updatedSubscription
                )
                // Statuses are requested only after each update emission, once for every
                // subscription the update emits.
                repository.getStatuses(input.accountId, subscriptionId).map {
                    buildPeriodResult(updatedPeriodItem, it)
                }
            }
    }

    private fun buildPeriodResult(periodItem: PeriodItem, statuses: List<SubscriptionStatus2>) =
        AutoRenewalOutput(
            periodItem = periodItem,
            status = statuses,
        )
}
