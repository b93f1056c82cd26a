/*
 * Declares a use case that turns an account id and a trip into an Observable of TripItem.
 */
package app.trip

import app.trips.Trip2
import app.trips.TripItem
import io.reactivex.Observable
import usecase.UseCase
import java.util.UUID

interface TripUseCase : UseCase<TripUseCase.Input, Observable<TripItem>> {

    data class Input(
        val accountId: UUID,
        val trip: Trip2
    )
}
