/*
 * Loads the offers for one account and subscription from the offer repository, always asking for
 * the manual renewal mode.
 */
package app.usecase4

import app.api.OfferApi
import app.offer.Offer2
import app.offer.RenewalMode
import usecase.UseCase
import io.reactivex.Observable
import java.util.UUID
import javax.inject.Inject

interface AccountSubscriptionItemsUseCase :
    UseCase<AccountSubscriptionItemsUseCase.Input, Observable<List<Offer2>>> {

    data class Input(
        val accountId: UUID,
        val subscriptionId: UUID,
    )

    class AccountSubscriptionItemsUseCaseImpl @Inject constructor(
        private val repository: OfferApi,
    ) : AccountSubscriptionItemsUseCase {
        /**
         * RenewalMode.MANUAL is fixed here, so callers cannot request another renewal mode through
         * Input.
         */
        override fun execute(input: Input) = repository.getAll(
            input.accountId,
            input.subscriptionId,
            RenewalMode.MANUAL
        )
    }
}
