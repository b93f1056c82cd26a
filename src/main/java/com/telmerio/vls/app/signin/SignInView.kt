/*
 * Screen side of sign-in. The presenter reads the typed email and password and drives loading,
 * results, errors and navigation through these callbacks.
 */
package com.telmerio.vls.app.signin

import app.account2.OpenIdPayload
import app.session.ViewHostProvider

interface SignInView: ViewHostProvider<SignInContract> {

    val email: String

    val password: String

    fun showLoading()

    fun hideLoading()

    fun onRegisterDeviceSuccess()

    fun showRegisterDeviceError(error: Throwable)

    fun setupView()

    fun onSignedIn(payload: OpenIdPayload)

    fun onLoggedOut()

    fun showSignInError(error: Throwable)

    fun showMigrationUnavailable()

    /**
     * SignInPresenter passes the email as the first argument.
     */
    fun showInvalidInput(error: String, password: String)

    fun openUrl(url: String)
}
