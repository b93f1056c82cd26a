package com.telmerio.vls.app.signin

import app.login.Login
import registration.AccountFlow

/**
 * Bundles both use cases so the presenter takes one dependency.
 */
interface SignInUseCases {

    val signInUseCase: Login

    val registerDeviceUseCase: AccountFlow
}
