/*
 * Serves stations and parks for the configured city and country from a local DAO store backed by
 * the remote open-data API. Each read builds a local observable on the single scheduler and a
 * remote one that maps results and saves them back through the DAOs on that same scheduler. A
 * refresh, and for lists also polling, takes the concatEagerDelayed path; otherwise the remote
 * source is used only if the local read fails. With a positive repeatDelay the remote source is
 * repeated and retried on timers. When cargo is enabled, station lists also carry counts of free
 * cargo bikes.
 */
package app.repository

import app.api.ReminderApi
import app.api.StationApi
import app.cargo.Cargo2
import app.config2.AppConfig
import app.mapper.ParkStationMapper
import app.mapper2.EntityMapper2
import app.opendata.OpenDataPark2
import app.opendata.OpenDataStation2
import app.remote.api.OpenDataApi
import app.rxcache.cacheObservableRefresh
import app.rxutil.ErrorDelayingConcat
import app.session.SchedulerSet
import app.storage2.ParkDao
import app.storage2.StationDao
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.opendata.OpenDataStation
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class StationRepository @Inject constructor(
    private val behavior: AppConfig,
    private val api: OpenDataApi,
    private val stationDao: StationDao,
    private val parkDao: ParkDao,
    private val schedulers: SchedulerSet,
    private val cargorooRepository: StationApi
) : ReminderApi {

    private val remoteMapper = ParkStationMapper
    private val localMapper = EntityMapper2

    override fun get(id: Long, refresh: Boolean): Observable<OpenDataStation2> {
        // Uses the first contract alias name when there is one; with no aliases it falls back to
        // behavior.city.
        val city = behavior.contract.aliases.firstOrNull()?.name ?: behavior.city
        val country = behavior.code

        val local = stationDao.findById(id).toObservable()
            .subscribeOn(schedulers.singleScheduler)
            .map(localMapper::toRecordModel)

        // Switching to singleScheduler before doOnNext makes the save run on the same scheduler as
        // the local reads.
        val remote = api.getStation(id, city, country)
            .subscribeOn(schedulers.computationScheduler)
            .map(remoteMapper::mapStation)
            .observeOn(schedulers.singleScheduler)
            .doOnNext(::saveStation)

        // A refresh takes the concatEagerDelayed path; otherwise local is combined with remote
        // through h0.
        return if (refresh) {
            ErrorDelayingConcat.concatEagerDelayed(local, remote)
        } else {
            // onErrorResumeNext subscribes to remote only when the local read errors, so a
            // successful local read neither fetches nor saves anything.
            local.onErrorResumeNext(remote)
        }
    }

    override fun getRemindersByDelay(repeatDelay: Long, refresh: Boolean): Observable<List<OpenDataStation2>> {
        val city = behavior.contract.aliases.firstOrNull()?.name ?: behavior.city
        val country = behavior.code
        // The key includes repeatDelay, so polled and one-shot streams are cached apart, e.g. a
        // delay of 30 gives "OpenDataRepository/getAllStations/30".
        val cacheKey = "OpenDataRepository/getAllStations/$repeatDelay"

        val local = stationDao.getAll().toObservable()
            .subscribeOn(schedulers.singleScheduler)
            .map(localMapper::toRecordModels)

        val remote = api.getStations(city, country).let { openDataRemote ->
            if (behavior.contract.settings.isCargoEnabled) {
                // combineLatest emits once both sources have emitted and again whenever either
                // emits. A cargo failure becomes an empty list, so stations still arrive, just
                // without cargo counts.
                Observable.combineLatest(
                    openDataRemote,
                    cargorooRepository.getAll(refresh)
                        .onErrorReturn { emptyList() },
                    ::attachCargoCounts
                )
            } else {
                openDataRemote
            }
        }.subscribeOn(schedulers.computationScheduler)
            .map(remoteMapper::mapStations)
            .observeOn(schedulers.singleScheduler)
            .doOnNext(::saveStations)

        var result: Observable<List<OpenDataStation2>>
        // Polling also takes the concatEagerDelayed path, even without a refresh.
        if (refresh || repeatDelay > 0) {
            result = ErrorDelayingConcat.concatEagerDelayed(local, remote)
        } else {
            result = local.onErrorResumeNext(remote)
        }

        // repeatWhen resubscribes to remote repeatDelay seconds after each completion. retryWhen
        // resubscribes repeatDelay/2 seconds after each error. Every polled emission is also
        // delayed by repeatDelay, and startWith emits the initial result first.
        if (repeatDelay > 0) {
            // poll the remote source, starting with the local-then-remote result
            result = remote.repeatWhen { repeatStations(repeatDelay, it) }
                .retryWhen { retryStationsOnError(repeatDelay, it) }
                .delay(repeatDelay, TimeUnit.SECONDS)
                .startWith(result)
        }

        return result.cacheObservableRefresh(cacheKey, refresh)
    }

    /**
     * Mirrors the station list read for parks, with no cargo enrichment and its own cache key.
     */
    override fun getReminderSummaries(repeatDelay: Long, refresh: Boolean): Observable<List<OpenDataPark2>> {
        val city = behavior.contract.aliases.firstOrNull()?.name ?: behavior.city
        val country = behavior.code
        val cacheKey = "OpenDataRepository/getAllParks/$repeatDelay"

        val local = parkDao.getAll().toObservable()
            .subscribeOn(schedulers.singleScheduler)
            .map(localMapper::toSectionModels)

        val remote = api.getParks(city, country)
            .subscribeOn(schedulers.computationScheduler)
            .map(remoteMapper::mapParks)
            .observeOn(schedulers.singleScheduler)
            .doOnNext(::saveParks)

        var result: Observable<List<OpenDataPark2>>
        if (refresh || repeatDelay > 0) {
            result = ErrorDelayingConcat.concatEagerDelayed(local, remote)
        } else {
            result = local.onErrorResumeNext(remote)
        }

        if (repeatDelay > 0) {
            // poll the remote source, starting with the local-then-remote result
            result = remote.repeatWhen { repeatParks(repeatDelay, it) }
                .retryWhen { retryParksOnError(repeatDelay, it) }
                .delay(repeatDelay, TimeUnit.SECONDS)
                .startWith(result)
        }

        return result.cacheObservableRefresh(cacheKey, refresh)
    }

    /**
     * Reads only the local store; there is no remote fallback or caching here.
     */
    override fun getRemindersByIds(ids: List<Long>): Observable<List<OpenDataStation2>> {
        return stationDao.findByIds(ids).toObservable()
            .subscribeOn(schedulers.singleScheduler)
            .map(localMapper::toRecordModels)
    }

    /**
     * Writes the number of unreserved cargo bikes of each station into its availabilities.
     */
    private fun attachCargoCounts(stationList: List<OpenDataStation>, cargoList: List<Cargo2>): List<OpenDataStation> {
        // toMutableList copies only the list, so the cargoBikes writes below change the station
        // objects the caller passed in.
        val mutList = stationList.toMutableList()

        // Cargo station ids are strings. Ids that do not parse as Long are skipped, and stations
        // with no cargo entries keep their current cargoBikes value.
        val perStation = cargoList.groupBy { it.stationId }
        perStation.forEach { entry ->
            val stationId = entry.key.toLongOrNull()
            if (stationId != null) {
                // find this station in the list
                val stationIndex = mutList.indexOfFirst { it.number == stationId }
                if (stationIndex != -1) {
                    // got it, update the availability in this station
                    mutList[stationIndex].totalStands.availabilities.let {
                        // Counts unreserved bikes, e.g. three bikes at station "12" with one
                        // reserved gives cargoBikes = 2; if all are reserved it gives 0.
                        var accum = 0
                        entry.value.forEach { cargo ->
                            if (!cargo.isReserved) {
                                accum++
                            }
                        }
                        it.cargoBikes = accum
                    }
                }
            }
        }

        return mutList
    }

    private fun saveParks(parks: List<OpenDataPark2>) {
        parkDao.upsert(localMapper.toSectionEntities(parks))
    }

    private fun saveStations(stations: List<OpenDataStation2>) {
        stationDao.upsert(localMapper.toRecordEntities(stations))
    }

    private fun saveStation(station: OpenDataStation2) {
        // A single station is written with insert, while the list saves use upsert.
        stationDao.insert(localMapper.toRecordEntity(station))
    }

    /**
     * Delaying each completion signal by repeatDelay makes repeatWhen resubscribe that many
     * seconds later.
     */
    private fun repeatParks(
        repeatDelay: Long,
        observable: Observable<Any>
    ): ObservableSource<*> {
        return observable.delay(repeatDelay, TimeUnit.SECONDS)
    }

    /**
     * Every error is mapped to a timer, so retrying continues for as long as errors keep coming;
     * the throwable itself is not inspected.
     */
    private fun retryParksOnError(
        repeatDelay: Long,
        observable: Observable<Throwable>
    ): ObservableSource<*> {
        return observable.flatMap {
            parkRetryDelay(repeatDelay, it)
        }
    }

    /**
     * The division is on Longs, so a delay of 9 waits 4 seconds and a delay of 1 retries
     * immediately.
     */
    private fun parkRetryDelay(repeatDelay: Long, throwable: Throwable) =
        Observable.timer((repeatDelay / 2), TimeUnit.SECONDS)

    /**
     * Works the same as repeatParks, for the station polling stream.
     */
    private fun repeatStations(
        repeatDelay: Long,
        observable: Observable<Any>
    ): ObservableSource<*> {
        return observable.delay(repeatDelay, TimeUnit.SECONDS)
    }

    private fun retryStationsOnError(
        repeatDelay: Long,
        observable: Observable<Throwable>
    ): ObservableSource<*> {
        return observable.flatMap {
            stationRetryDelay(repeatDelay, it)
        }
    }

    /**
     * Halves the delay the same way as parkRetryDelay, e.g. 30 gives 15 seconds.
     */
    private fun stationRetryDelay(repeatDelay: Long, throwable: Throwable) =
        Observable.timer((repeatDelay / 2), TimeUnit.SECONDS)
}
