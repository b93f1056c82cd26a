/*
 * Declares a use case that turns checkout output and the user's selections into a delivery list,
 * plus a DeliveryChooser contract; the file gives only signatures.
 */
package app.delivery

import usecase.UseCase
import io.reactivex.Observable
import checkout2.CheckoutUseCase
import subscription.SelectionState
import supplement.Delivery2

interface DeliveryChoiceUseCase : UseCase<DeliveryChoiceUseCase.Input, Observable<List<Delivery2>>> {

    data class Input(
        val data: CheckoutUseCase.CheckoutOutput,
        val userChoices: SelectionState
    )

    interface DeliveryChooser {
        fun accepts(input: Input): Boolean
        /**
         * The nullable result lets a chooser report that it picked none of the given deliveries.
         */
        fun choose(deliveries: List<Delivery2>): Delivery2?

        fun isCompatible(
            delivery: Delivery2,
            lists: List<List<Delivery2>>
        ): Boolean
    }
}
