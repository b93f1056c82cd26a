package accountui

import app.account.usecase.GetDashboard
import app.account.usecase.GetList
import app.account.usecase.UnsubscribeAccount
import app.interactor2.AccountSubscriptionUseCase

/**
 * Groups the dashboard's use cases so the presenter takes a single dependency.
 */
interface AccountUseCases {
    val loadData: GetDashboard
    val unsubscribeAccount: UnsubscribeAccount
    val loadSubscription: AccountSubscriptionUseCase
    val getConfigurations: GetList
}
