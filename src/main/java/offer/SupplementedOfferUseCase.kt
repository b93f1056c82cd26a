package offer

import app.offer.Item2
import app.offer.Offer2
import fo.n_2
import supplement.Supplement2
import usecase.UseCase

/**
 * Input pairs exactly one offer with one supplement; the result is a list of Item2.
 */
interface SupplementedOfferUseCase: UseCase<SupplementedOfferUseCase.Input, n_2<List<Item2>>> {
    data class Input(val offer: Offer2, val supplement: Supplement2)
}
