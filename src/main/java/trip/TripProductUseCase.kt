/*
 * Declares a use case that turns an optional trip, transaction or park into an Observable list of
 * Faq2 items.
 */
package trip

import app.faq.model.Faq2
import park.Park2
import app.trips.Trip2
import usecase.UseCase
import io.reactivex.Observable
import ledger.Transaction2

interface TripProductUseCase : UseCase<TripProductUseCase.Input, Observable<List<Faq2>>> {
  data class Input(val trip: Trip2?, val transaction: Transaction2?, val park: Park2?)
}
