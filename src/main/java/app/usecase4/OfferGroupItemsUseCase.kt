package app.usecase4

import app.api.OfferApi
import app.offer.Offer2
import app.usecase.UseCase
import fo.n_2
import javax.inject.Inject

interface OfferGroupItemsUseCase :
    UseCase<OfferGroupItemsUseCase.Input, n_2<List<Offer2>>> {

    data class Input(val offerGroupId: Long?)

    class OfferGroupItemsUseCaseImpl @Inject constructor(
        private val repository: OfferApi
    ) : OfferGroupItemsUseCase {

        override fun execute(input: Input): n_2<List<Offer2>> {

            val offerGroupId = input.offerGroupId

            // A null group id never reaches the repository; callers get an empty list instead of
            // an error.
            val result = if (offerGroupId != null) {
                repository.getOfferGroupItems(offerGroupId)
            } else {
                n_2.a0<List<Offer2>>(emptyList())
            }

            return result
        }
    }
}
