package app.parks.contract

import app.offer.Offer2
import app.offer.Option2
import io.reactivex.Observable

/**
 * Loads the options of a park offer and keeps the last ones loaded in [output].
 */
interface ParkOptionsUseCase {

    var output: List<Option2>

    fun loadParkOptions(input: Offer2): Observable<List<Option2>>
}
