package checkout2

import io.reactivex.Completable
import subscription.OfferAction
import subscription.SelectionState
import usecase.UseCase

/**
 * The returned Completable may be null, so callers must check it.
 */
interface ActionCompletionUseCase : UseCase<ActionCompletionUseCase.ActionCompletionInput, Completable?> {

    data class ActionCompletionInput(
        val action: OfferAction,
        val data: CheckoutUseCase.CheckoutOutput,
        val userChoices: SelectionState
    )
}
