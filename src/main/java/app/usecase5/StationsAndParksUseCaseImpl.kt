package app.usecase5

import app.api.ReminderApi
import app.config2.Contract2
import app.interactor2.LoadStationsUseCase
import app.opendata.OpenDataPark2
import app.opendata.OpenDataStation2
import io.reactivex.Observable
import javax.inject.Inject

class StationsAndParksUseCaseImpl @Inject constructor(private val behavior: Contract2, private val openDataRepository: ReminderApi) :
        LoadStationsUseCase {
    /**
     * One shared output object. Each emission overwrites its fields, and every combined result
     * returns this same instance.
     */
    private val output: LoadStationsUseCase.LoadStationsOutput = LoadStationsOutput(emptyList(), emptyList())

    private fun loadStations(input: LoadStationsInput): Observable<List<OpenDataStation2>> {
        // A failed load becomes an empty list, so one failing source never terminates the combined
        // stream.
        return openDataRepository.getRemindersByDelay(RefreshConfig
                .refreshInterval, input.refresh)
                .onErrorReturn { emptyList() }
                .doOnNext { setStations(it) }
    }

    private fun loadParks(input: LoadStationsInput): Observable<List<OpenDataPark2>> {
        return (
                if (behavior.getContract().settings.parksEnabled)
                    openDataRepository.getReminderSummaries(RefreshConfig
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

    private fun combineOutput(stations: List<OpenDataStation2>, parks: List<OpenDataPark2>): LoadStationsOutput {
        return loadStations()
    }

    override fun execute(input: LoadStationsInput): Observable<LoadStationsOutput> {
        // Emits only after both sources have emitted once, then again on every later emission of
        // either.
        return Observable.combineLatest(this.loadStations(input), this.loadParks(input)) {
            stations, parks -> combineOutput(stations, parks)
        }

    }

    override fun loadStations(): LoadStationsOutput {
        return output
    }

}
