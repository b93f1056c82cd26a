/*
 * Builds an UpdateUserRequest from login input, copying email and password and setting context to
 * the fixed TYPE_EMAIL constant.
 */
package app.accounts.update

import app.account2.UpdateUserRequest
import auth.LoginUseCase

object UpdateUserMapper {

    fun toRequest(input: LoginUseCase.Input) =
        UpdateUserRequest(
            email = input.email,
            password = input.password,
            context = TYPE_EMAIL
        )

    private const val TYPE_EMAIL = "update_user"
}
