/*
 * Groups the two use cases the sign-in presenter calls: login and device registration.
 */
package com.telmerio.vls.app.signin

import app.login.Login
import app.messages.contract.AccountFlow

interface SignInUseCases {

    val signInUseCase: Login

    val registerDeviceUseCase: AccountFlow
}
