/*
 * Fetches the items for an offer and supplement from the offer API and caches the latest list.
 */
package app.interactor

import app.api.OfferApi
import app.offer.Item2
import io.reactivex.Observable
import javax.inject.Inject
import offer.SupplementedOfferUseCase

class ItemListUseCase @Inject constructor(private val repository: OfferApi) : SupplementedOfferUseCase {

    /**
     * Empty until the first emission, then overwritten by each one.
     */
    var output = listOf<Item2>()

    override fun execute(input: SupplementedOfferUseCase.Input): Observable<List<Item2>> {
        return repository.getItems(input.offer.id, input.supplement.id).doOnNext { output = it }
    }
}
