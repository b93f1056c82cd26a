package app.interactor2

import app.trips.Trip2
import app.usecase.UseCase
import io.reactivex.rxjava3.core.Single

/**
 * Takes the trip itself as input, with no wrapper data class.
 */
interface TripCheckUseCase : UseCase<Trip2, Single<Boolean>> {

    fun dispose()
}
