/*
 * Use case taking a text query, a radius and a non-null location, and emitting lists of
 * GooglePlace through an Observable.
 */
package app.interactor2

import io.reactivex.Observable
import app.account3.Location2
import places.GooglePlace
import usecase.UseCase

interface SearchPlacesUseCase : UseCase<SearchPlacesUseCase.Input, Observable<List<GooglePlace>>> {

    data class Input(
        val query: String,
        val radius: Double,
        val location: Location2
    )
}
