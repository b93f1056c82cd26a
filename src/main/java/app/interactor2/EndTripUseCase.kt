/*
 * Takes a trip and a Bluetooth-prompt callback, yields Single<Boolean>, and also declares
 * dispose().
 */
package app.interactor2

import app.trips.Trip2
import io.reactivex.Single
import usecase.UseCase

interface EndTripUseCase : UseCase<EndTripUseCase.Input, Single<Boolean>> {

    data class Input(
        val trip: Trip2,
        val askEnableBluetooth: () -> Single<Boolean>
    )

    fun dispose()
}
