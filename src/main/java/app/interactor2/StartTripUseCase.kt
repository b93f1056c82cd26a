package app.interactor2

import app.opendata.OpenDataStation2
import app.trips.Trip2
import fo.t_2
import location.Location2
import usecase.UseCase

interface StartTripUseCase : UseCase<StartTripUseCase.Input, t_2<Boolean>> {

    data class Input(
        val trip: Trip2,
        val stations: List<OpenDataStation2>,
        val myLocation: Location2?,
        val askEnableBluetooth: () -> t_2<Boolean>
    )

    fun dispose()
}
