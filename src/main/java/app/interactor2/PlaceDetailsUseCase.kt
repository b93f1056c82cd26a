package app.interactor2

import fo.n_2
import places.GooglePlace
import places.GooglePlaceDetails
import usecase.UseCase

interface PlaceDetailsUseCase : UseCase<PlaceDetailsUseCase.Input, n_2<GooglePlaceDetails>> {

    /**
     * Details are requested for a single GooglePlace, such as one returned by SearchPlacesUseCase.
     */
    data class Input(val place: GooglePlace)
}
