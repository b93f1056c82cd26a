/*
 * Loads stations and, when parks are enabled in config, parks, and emits both together. Each
 * emission is first written into one shared Output object through doOnNext, and combineLatest then
 * emits that same object, so its fields hold the latest lists. The no-argument loadStations()
 * returns that object for callers outside the stream. An error in either source becomes an empty
 * list.
 */
package app.usecase5

import app.api.ReminderApi
import app.config2.AppConfig
import app.interactor2.LoadStationsUseCase
import app.opendata.OpenDataPark2
import app.opendata.OpenDataStation2
import io.reactivex.Observable
import javax.inject.Inject

class StationsAndParksUseCaseImpl @Inject constructor(private val behavior: AppConfig, private val openDataRepository: ReminderApi) :
        LoadStationsUseCase {
    /**
     * Starts with empty lists, so loadStations() returns empty lists until the first emission.
     */
    private val output: LoadStationsUseCase.Output = LoadStationsUseCase.Output(emptyList(), emptyList())

    private fun loadStations(input: LoadStationsUseCase.Input): Observable<List<OpenDataStation2>> {
        return openDataRepository.getRemindersByDelay(LoadStationsUseCase.RefreshConfig
                .refreshInterval, input.refresh)
                .onErrorReturn { emptyList() }
                .doOnNext { setStations(it) }
    }

    private fun loadParks(input: LoadStationsUseCase.Input): Observable<List<OpenDataPark2>> {
        // With parks disabled, one empty list is emitted so that combineLatest, which waits for
        // both sources, can still emit.
        return (
                if (behavior.contract.settings.isParkEnabled)
                    openDataRepository.getReminderSummaries(LoadStationsUseCase.RefreshConfig
                            .refreshInterval, input.refresh)
                else Observable.just(emptyList<OpenDataPark2>()))
                .onErrorReturn { emptyList() }
                .doOnNext { setParks(it) }
    }

    private fun setParks(it: List<OpenDataPark2>) {
        output.parks = it
    }

    private fun setStations(it: List<OpenDataStation2>) {
        output.stations = it
    }

    /**
     * The arguments are ignored, because doOnNext has already stored them in output, which is
     * returned.
     */
    private fun combineOutput(stations: List<OpenDataStation2>, parks: List<OpenDataPark2>): LoadStationsUseCase.Output {
        return loadStations()
    }

    override fun execute(input: LoadStationsUseCase.Input): Observable<LoadStationsUseCase.Output> {
        return Observable.combineLatest(this.loadStations(input), this.loadParks(input)) {
            stations, parks -> combineOutput(stations, parks)
        }

    }

    override fun loadStations(): LoadStationsUseCase.Output {
        return output
    }

}
