/*
 * Loads an item's document details from the offer API, always passing false as the second argument
 * of getItemDetails.
 */
package app.interactor

import app.api.OfferApi
import app.offer.Item2
import io.reactivex.Observable
import javax.inject.Inject
import offer.OfferFetchUseCase
import document.Document2

class RepositoryUseCase @Inject constructor(private val repository: OfferApi) : OfferFetchUseCase {

    override fun execute(input: Item2): Observable<Document2> {
        return repository.getItemDetails(input.id, false)
    }
}
