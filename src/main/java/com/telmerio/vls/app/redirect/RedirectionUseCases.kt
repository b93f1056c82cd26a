/*
 * Gives the redirect presenter its authentication use case and device-registration flow.
 */
package com.telmerio.vls.app.redirect

import usecase.AuthenticateUseCase
import app.messages.contract.AccountFlow

interface RedirectionUseCases {
    val authenticate: AuthenticateUseCase
    val registerDevice: AccountFlow
}
