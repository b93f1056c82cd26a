package checkout2

import io.reactivex.Observable
import app.offer.PackageInfo2
import subscription.OfferAction
import subscription.SelectionState
import usecase.UseCase

/**
 * Both the returned stream and the package it emits may be null.
 */
interface ActionUseCase : UseCase<ActionUseCase.ActionUseCaseInput, Observable<PackageInfo2?>?> {

    val result: PackageInfo2?

    data class ActionUseCaseInput(
        val action: OfferAction,
        val data: CheckoutUseCase.CheckoutOutput,
        val userChoices: SelectionState
    )

    fun interface ActionPredicate {

        fun test(input: ActionUseCaseInput): Boolean
    }
}
