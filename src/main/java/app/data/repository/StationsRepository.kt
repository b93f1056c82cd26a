/*
 * Reads one station of the current city contract from the stations API, maps it with StationMapper
 * on the I/O scheduler and passes it through cacheObservableRefresh.
 */
package app.data.repository

import app.api.StationRepository
import app.config2.AppConfig
import app.mapper.StationMapper
import app.remote.api.StationsApi
import app.rxcache.cacheObservableRefresh
import app.session.SchedulerSet
import io.reactivex.Observable
import javax.inject.Inject
import station.Station2

class StationsRepository @Inject constructor(
        private val behavior: AppConfig,
        private val api: StationsApi,
        private val schedulers: SchedulerSet
) : StationRepository {

    private val mapper = StationMapper

    /**
     * behavior.city is read on every call, so station 42 under two contracts gets two different
     * keys.
     */
    override fun get(stationNumber: Long, refresh: Boolean): Observable<Station2> {
        val contract = behavior.city
        return api.get(contract, stationNumber)
                .map(mapper::mapStationModel)
                .subscribeOn(schedulers.ioScheduler)
                .cacheObservableRefresh("StationsService/get/$contract/$stationNumber", refresh)
    }
}
