/*
 * Callbacks the presenter drives: loading and invalid-input feedback for email and password, and a
 * shared error popup.
 */
package com.telmerio.vls.app.account.reset

import app.session.ViewHostProvider

interface ResetPasswordView : ViewHostProvider<ResetPasswordPresenterContract> {
    fun showEmailLoading()
    fun showEmailInvalid()
    fun hideEmailLoading()

    fun showPasswordLoading()
    fun showPasswordInvalid()
    fun hidePasswordLoading()

    fun showErrorPopup(error: Throwable)
}
