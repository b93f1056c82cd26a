package app.usecase5

import app.api.PlaceApi
import app.interactor2.SearchPlacesUseCase
import io.reactivex.Observable
import places.GooglePlace
import javax.inject.Inject

/**
 * Place suggestions for the query within the radius around the location.
 */
class GoogleApiListUseCaseImpl @Inject constructor(private val placesRepository: PlaceApi) :
        SearchPlacesUseCase {

    override fun execute(input: SearchPlacesUseCase.Input): Observable<List<GooglePlace>> {
        return placesRepository.searchPlaces(input.query, input.location, input.radius, false)
    }
}
