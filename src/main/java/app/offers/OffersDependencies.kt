/*
 * Declares the six use cases that an offers component needs supplied from outside; each property's
 * type, not its name, fixes which use case it holds.
 */
package app.offers

import app.account.usecase.GetAccount
import app.usecase4.AccountItemsUseCase
import app.usecase4.AccountOfferGroupItemsUseCase
import app.usecase4.AccountSubscriptionItemsUseCase
import app.usecase4.AllOffersUseCase
import app.usecase4.OfferGroupItemsUseCase

interface OffersDependencies {
    val offerDataSource:AllOffersUseCase
    val subscriptionDataSource:AccountOfferGroupItemsUseCase
    val analytics: GetAccount
    val navigator: OfferGroupItemsUseCase
    val config: AccountItemsUseCase
    val preferences: AccountSubscriptionItemsUseCase
}
