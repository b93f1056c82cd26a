package app.usecase4

import app.api.OfferApi
import app.usecase.UseCase
import bike.BikeModel2
import fo.n_2
import javax.inject.Inject

interface AllOffersUseCase : UseCase.NoInput<n_2<List<BikeModel2>>> {

    class AllOffersUseCaseImpl @Inject constructor(
        private val repository: OfferApi
    ) : AllOffersUseCase {

        /**
         * Takes no input; the result comes directly from OfferApi.getBikeModels.
         */
        override fun build(): n_2<List<BikeModel2>> =
            repository.getBikeModels()
    }
}
