/*
 * Use case taking a trip, a station list, a nullable current location and a Bluetooth-prompt
 * callback; it yields Single<Boolean> and also declares dispose().
 */
package app.interactor2

import app.opendata.OpenDataStation2
import app.trips.Trip2
import io.reactivex.Single
import app.account3.Location2
import usecase.UseCase

interface StartTripUseCase : UseCase<StartTripUseCase.Input, Single<Boolean>> {

    data class Input(
        val trip: Trip2,
        val stations: List<OpenDataStation2>,
        val myLocation: Location2?,
        val askEnableBluetooth: () -> Single<Boolean>
    )

    fun dispose()
}
