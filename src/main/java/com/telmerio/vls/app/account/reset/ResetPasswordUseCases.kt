/*
 * Groups the reset and login use cases that the presenter needs.
 */
package com.telmerio.vls.app.account.reset

import auth.LoginUseCase
import auth.PasswordResetUseCase

interface ResetPasswordUseCases {
    val resetPassword: PasswordResetUseCase
    val updateUser: LoginUseCase
}
