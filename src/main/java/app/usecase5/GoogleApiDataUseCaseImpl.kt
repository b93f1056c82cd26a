/*
 * Fetches a place's details from PlaceApi using only the placeId of the input's suggestion.
 */
package app.usecase5

import app.api.PlaceApi
import app.interactor2.PlaceDetailsUseCase
import io.reactivex.Observable
import places.GooglePlaceDetails
import javax.inject.Inject

/**
 * The address and location of a suggested place.
 */
class GoogleApiDataUseCaseImpl @Inject constructor(private val placesRepository: PlaceApi) :
        PlaceDetailsUseCase {

    override fun execute(input: PlaceDetailsUseCase.Input): Observable<GooglePlaceDetails> {
        // This is one PlaceApi call per execute, and the other fields of the suggestion are not
        // sent.
        return placesRepository.getPlaceDetails(input.place.placeId, false)
    }
}
