package checkout2

import io.reactivex.Completable
import subscription.OfferAction
import subscription.SelectionState
import usecase.UseCase

/**
 * The returned Completable may be null, so callers must check it.
 */
interface ActionCompletionUseCase : UseCase<ActionCompletionUseCase.Input, Completable?> {

    data class Input(
        val action: OfferAction,
        val data: CheckoutUseCase.Output,
        val userChoices: SelectionState
    )
}
