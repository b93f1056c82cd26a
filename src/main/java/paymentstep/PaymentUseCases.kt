package paymentstep

import app.account.usecase.GetAccount
import app.transactions.GetSales
import checkout2.ActionCompletionUseCase
import checkout2.ActionUseCase
import checkout2.CheckoutUseCase

/**
 * Use cases of the payment step.
 */
interface PaymentUseCases {

    val checkout: CheckoutUseCase

    val loadPackage: ActionUseCase

    val getAccount: GetAccount

    /** Downloads the terms of use (CGAU) document. */
    val downloadCGAU: GetSales

    val subscribeOffer: ActionCompletionUseCase
}
