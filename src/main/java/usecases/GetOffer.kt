/*
 * Passes the offer id and forceRefresh straight to OfferApi.get and returns the stream of offers
 * it gives.
 */
package usecases

import app.api.OfferApi
import app.offer.Offer2
import io.reactivex.Observable
import usecase.UseCase
import java.util.UUID
import javax.inject.Inject

/**
 * The offer a transaction of the account was made for.
 */
interface GetOffer : UseCase<GetOffer.Params, Observable<Offer2>> {

    /**
     * forceRefresh is true unless the caller sets it to false.
     */
    data class Params(val accountId: UUID, val offerId: Long, val forceRefresh: Boolean = true)

    class Impl @Inject constructor(private val repository: OfferApi) : GetOffer {
        override fun execute(input: Params): Observable<Offer2> =
            repository.get(input.offerId, input.forceRefresh)
    }
}
