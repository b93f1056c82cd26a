/*
 * Declares reactive lookups of events: a paged list of active events and a single event found by
 * its id.
 */
package app.api

import events2.DisplayableEvent2
import events2.EventPage
import io.reactivex.Observable
import java.util.UUID

interface EventRepository {
    fun getActives(page:Int,size:Int, refresh: Boolean= true): Observable<EventPage<DisplayableEvent2>>
    fun get(eventId: UUID, refresh: Boolean= true): Observable<DisplayableEvent2>
}
