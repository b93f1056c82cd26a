package app.interactor2

import app.opendata.OpenDataPark2
import app.opendata.OpenDataStation2
import io.reactivex.Observable
import usecase.UseCase

interface LoadStationsUseCase : UseCase<LoadStationsUseCase.Input, Observable<LoadStationsUseCase.Output>> {

    data class Input(
        var refresh: Boolean,
    )

    /**
     * Fields are var, so changes to a shared Output instance are seen by every holder.
     */
    data class Output(
        var stations: List<OpenDataStation2>,
        var parks: List<OpenDataPark2>
    )

    /**
     * Returns Output directly instead of through Observable, unlike invoking the use case.
     */
    fun loadStations(): Output

    object RefreshConfig {
        val refreshInterval: Long = 60L
    }
}
