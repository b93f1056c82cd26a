package parkstep

import app.api.OfferApi
import app.offer.Offer2
import app.offer.Option2
import checkout2.ActionUseCase
import checkout2.CheckoutUseCase
import io.reactivex.Observable
import parks.usecase.OpenParksSource
import usecase.UseCase
import javax.inject.Inject

/**
 * Use cases of the park step.
 */
interface ParkUseCases {

    val subscription: CheckoutUseCase

    val loadParks: OpenParksSource

    val loadParkOptions: ParkOptionsLoader

    val loadPackage: ActionUseCase

    /** The options of a park offer; [options] keeps the last ones loaded. */
    class ParkOptionsLoader @Inject constructor(private val repository: OfferApi) : UseCase<Offer2, Observable<List<Option2>>> {

        var options: List<Option2> = emptyList()
            private set

        override fun execute(input: Offer2): Observable<List<Option2>> =
            repository.getParkOptions(input.id).doOnNext { options = it }
    }
}
