/*
 * Use case mapping one GooglePlace to an Observable that emits its GooglePlaceDetails.
 */
package app.interactor2

import io.reactivex.Observable
import places.GooglePlace
import places.GooglePlaceDetails
import usecase.UseCase

interface PlaceDetailsUseCase : UseCase<PlaceDetailsUseCase.Input, Observable<GooglePlaceDetails>> {

    data class Input(val place: GooglePlace)
}
