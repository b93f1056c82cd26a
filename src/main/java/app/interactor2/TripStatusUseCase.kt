/*
 * Emits Output pairs of a trip and a nullable counter, set up by two flags; currentTrip() returns
 * a trip outside any Observable, and dispose() is declared too.
 */
package app.interactor2

import app.trips.Trip2
import io.reactivex.Observable
import usecase.UseCase

interface TripStatusUseCase : UseCase<TripStatusUseCase.Input, Observable<TripStatusUseCase.Output>> {

    data class Output(
        val trip: Trip2,
        val counter: Long?
    )

    data class Input(
        val withCounter: Boolean,
        val withDebounce: Boolean
    )

    fun dispose()

    fun currentTrip(): Trip2
}
