package app.login

import app.account2.OpenIdPayload
import fo.n_2
import usecase.UseCase

/**
 * Given an email and password, the use case yields n_2 wrapping an OpenIdPayload.
 */
interface Login : UseCase<Login.Input, n_2<OpenIdPayload>> {

    data class Input(
        val email: String,
        val password: String
    )
}
