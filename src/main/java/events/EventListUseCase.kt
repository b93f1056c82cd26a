package events

import cb.UseCase
import events2.DisplayableEvent2
import fo.n_2

interface EventListUseCase : UseCase<EventListUseCase.Input, n_2<List<DisplayableEvent2>>> {
  /**
   * Size defaults to 100 when a caller passes only the page.
   */
  data class Input(val page: Int, val size: Int = 100)
}
