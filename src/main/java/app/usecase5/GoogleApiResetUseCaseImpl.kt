/*
 * Clears PlaceApi's cache synchronously on every execute, with no result to observe.
 */
package app.usecase5

import app.api.PlaceApi
import app.interactor2.TripActionUseCase
import javax.inject.Inject

/**
 * Starts a new place autocomplete session.
 */
class GoogleApiResetUseCaseImpl @Inject constructor(private val placesRepository: PlaceApi) :
        TripActionUseCase {

    override fun execute() {
        placesRepository.clearCache()
    }
}
