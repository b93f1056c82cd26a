/*
 * Turns a user's chosen supplements into one delivery option per delivery type. It starts from the
 * deliveries already attached to each supplement. When the nested rules accept the input, it also
 * appends the offer's delivery options from OfferApi as one more list. The same rules then keep
 * only types that every non-empty list offers and pick one delivery per remaining type.
 */
package app.delivery2

import app.api.OfferApi
import app.delivery.DeliveryChoiceUseCase
import app.offer.Offer2
import io.reactivex.Observable
import javax.inject.Inject
import subscription.SubscriptionMapper
import supplement.Delivery2

class DeliveryRulesUseCase @Inject internal constructor(
    private val repository: OfferApi
) : DeliveryChoiceUseCase {

    private val mapper = SubscriptionMapper

    override fun execute(input: DeliveryChoiceUseCase.Input): Observable<List<Delivery2>> {
        // One list per chosen supplement. With no supplements and no fetch, the result is empty.
        val originDataList = input.userChoices.supplements.map {
            it.supplement.deliveries
        }
        return if (selector.accepts(input)) {
            val data = input.data
            // A non-null fallbackOffer takes precedence over the main offer for the lookup.
            val offerData = data.fallbackOffer ?: data.offer
            repository.getDeliveryOptions(offerData.offerId)
                .map { mapper.toDeliveryOptions(it) }
                .map { concatDeliveries(originDataList, listOf(it)) }
        } else {
            Observable.just(originDataList)
        }.map { selectBestPerGroup(it) }
    }

    val selector: DeliveryChoiceUseCase.DeliveryChooser = DeliverySelectionRules()

    private fun concatDeliveries(deliveriesList: List<List<Delivery2>>, list: List<List<Delivery2>>): List<List<Delivery2>> {
        return deliveriesList + list
    }

    /**
     * Example: lists [[A(X,5), B(Y,3)], [C(X,7)]] drops B because the second list lacks Y, then
     * groups X as {A, C} and chooses C at price 7.
     */
    private fun selectBestPerGroup(lists: List<List<Delivery2>>): List<Delivery2> {
        val bestDeliveries = lists.flatten().filter { delivery ->
            selector.isCompatible(delivery, lists)
        }.groupBy {
            it.type
        }.mapNotNull { (_, deliveries) ->
            selector.choose(deliveries)
        }
        return bestDeliveries
    }

    class DeliverySelectionRules : DeliveryChoiceUseCase.DeliveryChooser {

        /**
         * Picks the highest price, and the first such delivery on ties. Groups from groupBy are
         * never empty, so null does not occur there.
         */
        override fun choose(deliveries: List<Delivery2>): Delivery2? = deliveries.maxByOrNull { it.price }

        // A delivery is kept only if every non-empty list offers its type
        override fun isCompatible(delivery: Delivery2, lists: List<List<Delivery2>>): Boolean {
            return lists.all {
                it.isEmpty() || it.any { it.type == delivery.type }
            }
        }

        /**
         * Only the main offer's type is checked, not fallbackOffer's.
         */
        override fun accepts(input: DeliveryChoiceUseCase.Input): Boolean {
            return input.data.offer.type == Offer2.OfferType.BATTERY || input.userChoices.hasChoices
        }
    }
}
