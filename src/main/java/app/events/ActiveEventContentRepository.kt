/*
 * Serves the event list use case by fetching one page of active events from the repository and
 * emitting only that page's content list.
 */
package app.events

import app.api.EventRepository
import events.EventListUseCase
import events2.DisplayableEvent2
import io.reactivex.Observable
import javax.inject.Inject

class ActiveEventContentRepository @Inject constructor(
    private val repository: EventRepository
) : EventListUseCase {
    override fun execute(input: EventListUseCase.Input): Observable<List<DisplayableEvent2>> =
        repository.getActives(page = input.page, size = input.size).map { it.content }
}
