package events

import cb.UseCase
import events2.EventContent
import fo.n_2
import java.util.UUID

interface EventDetailUseCase : UseCase<EventDetailUseCase.Input, n_2<EventContent>> {
  /**
   * Identifies the single event whose content is returned.
   */
  data class Input(val eventId: UUID)
}
