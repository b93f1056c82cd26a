package app.interactor

import app.api.OfferApi
import app.offer.Item
import fo.n_2
import javax.inject.Inject
import offer.OfferFetchUseCase
import payment.AccountPeriodStatus

/**
 * Always fetches details with the second flag set to false, whatever the item.
 */
class RepositoryUseCase @Inject constructor(private val repository: OfferApi) : OfferFetchUseCase {

    override fun execute(input: Item): n_2<AccountPeriodStatus> {
        return repository.getItemDetails(input.itemId, false)
    }
}
