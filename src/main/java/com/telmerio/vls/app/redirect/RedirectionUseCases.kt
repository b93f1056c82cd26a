package com.telmerio.vls.app.redirect

import hc.AuthenticateUseCase
import yc.AccountFlow

interface RedirectionUseCases {
    val authenticate: AuthenticateUseCase
    val registerDevice: AccountFlow
}
