package app.interactor2

import app.trips.Trip2
import fo.t_2
import usecase.UseCase

interface EndTripUseCase : UseCase<EndTripUseCase.Input, t_2<Boolean>> {

    data class Input(
        val trip: Trip2,
        val askEnableBluetooth: () -> t_2<Boolean>
    )

    fun dispose()
}
