/*
 * Declares a use case mapping an account ID and subscription ID pair to an Observable stream of
 * PeriodItem.
 */
package app.interactor2

import usecase.UseCase
import io.reactivex.Observable
import java.util.UUID
import subscription.model.PeriodItem

interface AccountSubscriptionUseCase : UseCase<AccountSubscriptionUseCase.AccountSubscriptionInput, Observable<PeriodItem>> {

    data class AccountSubscriptionInput(
        val accountId: UUID,
        val subscriptionId: UUID
    )

    val account: PeriodItem
}
