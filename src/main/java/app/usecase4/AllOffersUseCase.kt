/*
 * Takes no input and passes through the offer repository's getBikeModels stream, so its results
 * are bike models.
 */
package app.usecase4

import app.api.OfferApi
import usecase.UseCase
import bike.BikeModel2
import io.reactivex.Observable
import javax.inject.Inject

interface AllOffersUseCase : UseCase.NoInputUseCase<Observable<List<BikeModel2>>> {

    class AllOffersUseCaseImpl @Inject constructor(
        private val repository: OfferApi
    ) : AllOffersUseCase {

        override fun execute(): Observable<List<BikeModel2>> =
            repository.getBikeModels()
    }
}
