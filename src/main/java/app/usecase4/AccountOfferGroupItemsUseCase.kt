/*
 * Fetches the offers an account is eligible for within one offer group, and short-circuits when no
 * group id is given.
 */
package app.usecase4

import app.api.AccountApi
import usecase.UseCase
import io.reactivex.Observable
import java.util.UUID
import javax.inject.Inject
import payment.AccountOfferGroupItem

interface AccountOfferGroupItemsUseCase :
    UseCase<AccountOfferGroupItemsUseCase.Input, Observable<List<AccountOfferGroupItem>>> {

    data class Input(
        val accountId: UUID,
        val offerGroupId: Long?
    )

    class AccountOfferGroupItemsUseCaseImpl @Inject constructor(private val repository: AccountApi) :
        AccountOfferGroupItemsUseCase {

        /**
         * A null offerGroupId never reaches the repository: the result is a single empty list that
         * completes at once. The repository takes the group id first, then the account id.
         */
        override fun execute(input: Input): Observable<List<AccountOfferGroupItem>> =
            if (input.offerGroupId != null) {
                repository.getEligibleOffers(
                    input.offerGroupId,
                    input.accountId
                )
            } else {
                Observable.just(emptyList())
            }
    }
}
