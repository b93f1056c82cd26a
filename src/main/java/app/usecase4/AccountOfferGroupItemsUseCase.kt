package app.usecase4

import app.api.AccountApi
import app.usecase.UseCase
import fo.n_2
import java.util.UUID
import javax.inject.Inject
import payment.AccountOfferGroupItem

interface AccountOfferGroupItemsUseCase :
    UseCase<AccountOfferGroupItemsUseCase.Input, n_2<List<AccountOfferGroupItem>>> {

    data class Input(
        val accountId: UUID,
        val offerGroupId: Long?
    )

    class AccountOfferGroupItemsUseCaseImpl @Inject constructor(private val repository: AccountApi) :
        AccountOfferGroupItemsUseCase {

        /**
         * A null group id skips the repository and yields an empty list, as in
         * OfferGroupItemsUseCase.
         */
        override fun execute(input: Input): n_2<List<AccountOfferGroupItem>> =
            if (input.offerGroupId != null) {
                // The repository takes the group id first and the account id second, the reverse
                // of Input's order.
                repository.getAccountOfferGroupItems(
                    input.offerGroupId,
                    input.accountId
                )
            } else {
                n_2.a0(emptyList())
            }
    }
}
