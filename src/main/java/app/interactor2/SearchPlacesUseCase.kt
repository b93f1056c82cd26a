package app.interactor2

import fo.n_2
import location.Location2
import places.GooglePlace
import usecase.UseCase

interface SearchPlacesUseCase : UseCase<SearchPlacesUseCase.Input, n_2<List<GooglePlace>>> {

    /**
     * Location is required here, unlike the trip and subscription inputs, where it is nullable.
     */
    data class Input(
        val query: String,
        val radius: Double,
        val location: Location2
    )
}
