/*
 * Declares a Trip2 check yielding a Single<Boolean>, plus a dispose() method.
 */
package app.interactor2

import app.trips.Trip2
import usecase.UseCase
import io.reactivex.Single

interface TripCheckUseCase : UseCase<Trip2, Single<Boolean>> {

    fun dispose()
}
