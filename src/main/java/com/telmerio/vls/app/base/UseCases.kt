package com.telmerio.vls.app.base

import usecase.AccountIdUseCase
import usecase.AuthenticateUseCase
import usecase.InitUseCase

/**
 * Auth state, account id and initial data for the base presenter.
 */
interface UseCases {
    val stateUseCase: AuthenticateUseCase
    val accountIdUseCase: AccountIdUseCase
    val initUseCase: InitUseCase
}
