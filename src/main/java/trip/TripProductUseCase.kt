package trip

import app.faq.model.Faq2
import app.park.Park2
import app.trips.Trip2
import cb.UseCase
import fo.n_2
import ledger.Transaction2

interface TripProductUseCase : UseCase<TripProductUseCase.Input, n_2<List<Faq2>>> {
  /**
   * Every field is nullable; when none is set, the resolver yields ABO.
   */
  data class Input(val trip: Trip2?, val transaction: Transaction2?, val park: Park2?)
}
