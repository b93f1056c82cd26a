/*
 * Declares a use case that pairs an offer with a supplement and emits lists of Item2 through an
 * Observable.
 */
package offer

import app.offer.Item2
import app.offer.Offer2
import io.reactivex.Observable
import supplement.Supplement2
import usecase.UseCase

interface SupplementedOfferUseCase: UseCase<SupplementedOfferUseCase.Input, Observable<List<Item2>>> {
    data class Input(val offer: Offer2, val supplement: Supplement2)
}
