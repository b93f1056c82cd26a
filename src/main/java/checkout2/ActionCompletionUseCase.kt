package checkout2

import fo.b_2
import subscription.OfferAction
import subscription.SelectionState
import usecase.UseCase

/**
 * The returned b_2 may be null, so callers must check it.
 */
interface ActionCompletionUseCase : UseCase<ActionCompletionUseCase.Input, b_2?> {

    data class Input(
        val action: OfferAction,
        val data: CheckoutUseCase.Output,
        val userChoices: SelectionState
    )
}
