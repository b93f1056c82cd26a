/*
 * Groups the balance and transaction use cases the payments screen needs.
 */
package app.payments

import app.account4.AccountUseCase
import app.account4.PaymentsUseCase

interface PaymentsUseCases {
    val balance: AccountUseCase
    val transactions: PaymentsUseCase
}
