package app.interactor2

import app.api.ReminderApi
import app.opendata.OpenDataStation2
import usecase.UseCase
import io.reactivex.Observable
import javax.inject.Inject

interface StationListUseCase : UseCase.NoInputUseCase<Observable<List<OpenDataStation2>>> {

    class StationListLoader @Inject constructor(
        private val openDataRepository: ReminderApi
    ) : StationListUseCase {

        /**
         * Overwritten on each emission from execute(); stays empty until the first one arrives and
         * is not cleared on error.
         */
        var stations: List<OpenDataStation2> = emptyList()

        override fun execute(): Observable<List<OpenDataStation2>> {
            // The doOnNext side effect runs only once the returned Observable is subscribed.
            return openDataRepository.getRemindersByDelay(
                repeatDelay = StationListConfig.cacheTtl,
                refresh = false
            ).doOnNext { stations = it }
        }
    }

    object StationListConfig {
        val cacheTtl: Long = 60
    }
}
