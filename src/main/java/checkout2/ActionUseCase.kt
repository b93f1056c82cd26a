package checkout2

import io.reactivex.Observable
import app.offer.PackageInfo2
import subscription.OfferAction
import subscription.SelectionState
import usecase.UseCase

/**
 * The stream emits the package priced for the input; [output] keeps the last one.
 */
interface ActionUseCase : UseCase<ActionUseCase.ActionUseCaseInput, Observable<PackageInfo2>> {

    /** The package of the last load. */
    val output: PackageInfo2

    fun currentOutput(): PackageInfo2 = output

    val result: PackageInfo2
        get() = output

    data class ActionUseCaseInput(
        val action: OfferAction,
        val data: CheckoutUseCase.CheckoutOutput,
        val userChoices: SelectionState
    )

    fun interface ActionPredicate {

        fun test(input: ActionUseCaseInput): Boolean
    }
}
