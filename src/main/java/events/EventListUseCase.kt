/*
 * Declares a paged event-list use case whose page size defaults to 100.
 */
package events

import usecase.UseCase
import events2.DisplayableEvent2
import io.reactivex.Observable

interface EventListUseCase : UseCase<EventListUseCase.Input, Observable<List<DisplayableEvent2>>> {
  data class Input(val page: Int, val size: Int = 100)
}
