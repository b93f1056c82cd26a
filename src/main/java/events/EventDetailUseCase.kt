/*
 * Declares a use case that emits an event's content for a given id.
 */
package events

import usecase.UseCase
import events2.EventContent
import io.reactivex.Observable
import java.util.UUID

interface EventDetailUseCase : UseCase<EventDetailUseCase.Input, Observable<EventContent>> {
  data class Input(val eventId: UUID)
}
