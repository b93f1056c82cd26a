package app.login

import app.account2.OpenIdPayload
import io.reactivex.Observable
import usecase.UseCase

/**
 * Given an email and password, the use case yields Observable wrapping an OpenIdPayload.
 */
interface Login : UseCase<Login.Input, Observable<OpenIdPayload>> {

    data class Input(
        val email: String,
        val password: String
    )
}
