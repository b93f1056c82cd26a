/*
 * Loads the park options for an offer's id and caches each emitted list in output.
 */
package app.parks.options

import app.api.OfferApi
import app.offer.Offer2
import app.offer.Option2
import app.parks.contract.ParkOptionsUseCase
import io.reactivex.Observable
import javax.inject.Inject

class ParkOptionsPresenter @Inject constructor(
    private val repository: OfferApi
) : ParkOptionsUseCase {

    /**
     * Starts empty and holds the last list emitted by loadParkOptions. It stays empty until a
     * subscriber triggers the request.
     */
    override var output = emptyList<Option2>()

    override fun loadParkOptions(input: Offer2): Observable<List<Option2>> =
        repository.getParkOptions(input.id).doOnNext { output = it }
}
