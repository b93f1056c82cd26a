/*
 * Reads station events for the current city contract from the events API and maps them to domain
 * models through EventMapper on the I/O scheduler. Each result passes through
 * cacheObservableRefresh under a key of service, method, contract and the call's arguments.
 */
package app.data.repository

import app.api.EventRepository
import app.config2.AppConfig
import app.mapper.EventMapper
import app.remote.api.StationEventsApi
import app.rxcache.cacheObservableRefresh
import app.session.SchedulerSet
import events2.DisplayableEvent2
import events2.EventPage
import io.reactivex.Observable
import java.util.UUID
import javax.inject.Inject

class StationEventsRepository @Inject constructor(
        private val behavior: AppConfig,
        private val api: StationEventsApi,
        private val schedulers: SchedulerSet
) : EventRepository {

    private val mapper = EventMapper

    /**
     * Page and size both enter the key, so page 0 of size 20 and page 0 of size 50 are keyed
     * apart.
     */
    override fun getActives(page: Int, size: Int, refresh: Boolean): Observable<EventPage<DisplayableEvent2>> {
        val contract = behavior.city
        return api.getActives(contract, page, size)
                .map(mapper::mapEventPage)
                .subscribeOn(schedulers.ioScheduler)
                .cacheObservableRefresh("StationEventsService/getActives/$contract/$page/$size", refresh)
    }

    /**
     * The key takes the event's UUID, so each event is keyed by itself.
     */
    override fun get(eventId: UUID, refresh: Boolean): Observable<DisplayableEvent2> {
        val contract = behavior.city
        return api.get(contract, eventId)
                .map(mapper::mapEvent)
                .subscribeOn(schedulers.ioScheduler)
                .cacheObservableRefresh("StationEventsService/get/$contract/$eventId", refresh)
    }
}
