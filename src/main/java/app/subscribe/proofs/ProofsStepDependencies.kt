/*
 * Groups the four use cases the proofs step needs: loading checkout data, and downloading,
 * uploading and deleting proof models.
 */
package app.subscribe.proofs

import checkout2.CheckoutUseCase
import app.usecase.payment.AccountDataUseCase
import app.usecase.payment.PaymentListUseCase
import app.usecase.payment.PaymentRequestUseCase

interface ProofsStepDependencies {

    val loadData: CheckoutUseCase

    val downloadModel: AccountDataUseCase

    val uploadModel: PaymentListUseCase

    val deleteModel: PaymentRequestUseCase
}
