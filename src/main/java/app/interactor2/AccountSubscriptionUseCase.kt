package app.interactor2

import app.usecase.UseCase
import io.reactivex.rxjava3.core.Observable
import java.util.UUID
import subscription.model.PeriodItem

interface AccountSubscriptionUseCase : UseCase<AccountSubscriptionUseCase.AccountSubscriptionInput, Observable<PeriodItem>> {

    /**
     * Both ids are required and neither has a default.
     */
    data class AccountSubscriptionInput(
        val accountId: UUID,
        val subscriptionId: UUID
    )

    /**
     * Exposed alongside the input-driven stream, not through it.
     */
    val account: PeriodItem
}
