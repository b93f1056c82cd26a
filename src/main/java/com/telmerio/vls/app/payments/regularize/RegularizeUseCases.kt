/*
 * Bundles the account-loading and credit use cases the presenter calls.
 */
package com.telmerio.vls.app.payments.regularize

import app.credit.CreditUseCase
import app.account.usecase.GetAccount

interface RegularizeUseCases {

    val regularizeUseCase: CreditUseCase

    val accountUseCase: GetAccount

}
