/*
 * Groups the badge step's three use cases behind one interface. It also defines the loader that
 * fetches a badge's picture from OfferApi.
 */
package badgestep

import app.api.OfferApi
import app.offer.Badge2
import checkout2.ActionUseCase
import checkout2.CheckoutUseCase
import document.Document2
import io.reactivex.Observable
import usecase.UseCase
import javax.inject.Inject

/**
 * Use cases of the badge step.
 */
interface BadgeStepUseCases {

    val checkout: CheckoutUseCase

    val loadPackage: ActionUseCase

    val loadBadgeLogo: UseCase<Badge2, Observable<Document2>>

    /** The picture of a badge. */
    class BadgeLogoLoader @Inject constructor(private val repository: OfferApi) : UseCase<Badge2, Observable<Document2>> {
        // Looks the picture up by the badge's id alone, one OfferApi call per execute.
        override fun execute(input: Badge2): Observable<Document2> = repository.getBadgeDetails(input.id, false)
    }
}
