package app.interactor

import app.api.OfferApi
import app.offer.Item
import fo.n_2
import javax.inject.Inject
import offer.SupplementedOfferUseCase

class ItemListUseCase @Inject constructor(private val repository: OfferApi) : SupplementedOfferUseCase {

    /**
     * Holds an empty list until the lambda passed in execute assigns it.
     */
    var output = listOf<Item>()

    override fun execute(input: SupplementedOfferUseCase.SupplementedOfferInput): n_2<List<Item>> {
        return repository.getItems(input.offer.offerId, input.supplement.id).C { output = it }
    }
}
