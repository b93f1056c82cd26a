/*
 * Forwards the account id, the subscription id and forceRefresh to SubscriptionRepository.get and
 * returns its stream unchanged.
 */
package usecases

import app.api.SubscriptionRepository
import io.reactivex.Observable
import subscription.model.Subscription2
import usecase.UseCase
import java.util.UUID
import javax.inject.Inject

/**
 * One subscription of an account.
 */
interface GetSubscription : UseCase<GetSubscription.Params, Observable<Subscription2>> {

    /**
     * forceRefresh is passed as true unless the caller sets it to false.
     */
    data class Params(val accountId: UUID, val subscriptionId: UUID, val forceRefresh: Boolean = true)

    class Impl @Inject constructor(private val repository: SubscriptionRepository) : GetSubscription {
        override fun execute(input: Params): Observable<Subscription2> =
            repository.get(input.accountId, input.subscriptionId, input.forceRefresh)
    }
}
