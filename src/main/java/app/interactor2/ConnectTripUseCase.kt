package app.interactor2

import app.trips.Trip2
import fo.t_2
import usecase.UseCase

interface ConnectTripUseCase : UseCase<ConnectTripUseCase.Input, t_2<Boolean>> {

    data class Input(
        val trip: Trip2,
        val askEnableBluetooth: () -> t_2<Boolean>
    )

    fun dispose()
}
