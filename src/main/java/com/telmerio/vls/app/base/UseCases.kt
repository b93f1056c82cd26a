/*
 * Groups the three use cases BasePresenter uses: auth state, account id loading and initial data
 * loading.
 */
package com.telmerio.vls.app.base

import usecase.AuthenticateUseCase
import usecase.GetAccountIdUseCase
import usecase.InitUseCase

interface UseCases {
    val stateUseCase: AuthenticateUseCase
    val accountIdUseCase: GetAccountIdUseCase
    val initUseCase: InitUseCase
}
