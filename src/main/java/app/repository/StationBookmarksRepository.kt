/*
 * Adds or removes a station bookmark for an account in the configured city through the remote
 * service, running each call on the io scheduler and through a keyed cache helper.
 */
package app.repository

import app.config2.AppConfig
import app.service.FavoriteStationRepository
import app.session.SchedulerSet
import java.util.UUID
import javax.inject.Inject
import app.rxcache.cacheFlowableRefresh

class StationBookmarksRepository @Inject constructor(
    private val behavior: AppConfig,
    private val api: app.api2.StationBookmarkService,
    private val schedulers: SchedulerSet
) : FavoriteStationRepository {

    /**
     * @see [app.api2.StationBookmarkService.add]
     */
    override fun addFavoriteStation(accountId: UUID, stationId: Long, refresh: Boolean): io.reactivex.Completable {
        val contract = behavior.city
        // Account and station are part of the key, and the add and delete prefixes differ, so each
        // operation and station pair is keyed separately.
        val key = "StationBookmarksService/add/$contract/$accountId/$stationId"
        return api.add(contract, accountId, stationId)
            .subscribeOn(schedulers.ioScheduler)
            .cacheFlowableRefresh(key, refresh)
    }

    /**
     * @see [app.api2.StationBookmarkService.delete]
     */
    override fun deleteFavoriteStation(accountId: UUID, stationId: Long, refresh: Boolean): io.reactivex.Completable {
        val contract = behavior.city
        val key = "StationBookmarksService/delete/$contract/$accountId/$stationId"
        return api.delete(contract, accountId, stationId)
            .subscribeOn(schedulers.ioScheduler)
            .cacheFlowableRefresh(key, refresh)
    }
}
