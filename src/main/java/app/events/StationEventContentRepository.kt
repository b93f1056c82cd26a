/*
 * Serves the event detail use case by loading one event by id from the repository and emitting
 * only its content.
 */
package app.events

import app.api.EventRepository
import events.EventDetailUseCase
import events2.EventContent
import io.reactivex.Observable
import javax.inject.Inject

class StationEventContentRepository @Inject constructor(
    private val repository: EventRepository
) : EventDetailUseCase {

    override fun execute(input: EventDetailUseCase.Input): Observable<EventContent> =
        repository.get(input.eventId).map { it.content }
}
