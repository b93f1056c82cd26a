/*
 * Bundles the account-loading use case and the CheckoutStep into one injectable type.
 */
package app.pay.flexcheckout

import app.account.usecase.GetAuthenticatedAccount
import checkout.CheckoutStep

interface FlexCheckoutDependencies {

    val loadAccountUseCase: GetAuthenticatedAccount

    val registerCBUseCase: CheckoutStep
}
