/*
 * Defines a no-input use case that emits Venue lists, plus a synchronous isEmpty query.
 */
package itemlist

import io.reactivex.Observable
import usecase.UseCase
import venue.Venue

interface ItemListUseCase : UseCase.NoInputUseCase<Observable<List<Venue>>> {

    fun isEmpty(): Boolean
}
