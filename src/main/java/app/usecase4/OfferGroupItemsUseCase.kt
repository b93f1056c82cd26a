/*
 * Loads every offer in a given offer group, or an empty list when no group is named.
 */
package app.usecase4

import app.api.OfferApi
import app.offer.Offer2
import usecase.UseCase
import io.reactivex.Observable
import javax.inject.Inject

interface OfferGroupItemsUseCase :
    UseCase<OfferGroupItemsUseCase.Input, Observable<List<Offer2>>> {

    data class Input(val offerGroupId: Long?)

    class OfferGroupItemsUseCaseImpl @Inject constructor(
        private val repository: OfferApi
    ) : OfferGroupItemsUseCase {

        override fun execute(input: Input): Observable<List<Offer2>> {

            // Copied into a local val so the null check smart-casts it to Long for the repository
            // call; a null id yields one empty list that completes immediately.
            val offerGroupId = input.offerGroupId

            val result = if (offerGroupId != null) {
                repository.getAllOffersGroup(offerGroupId)
            } else {
                Observable.just<List<Offer2>>(emptyList())
            }

            return result
        }
    }
}
