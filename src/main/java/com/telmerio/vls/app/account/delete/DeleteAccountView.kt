/*
 * Callbacks the delete presenter uses for the invalid-email error and the email input's loading
 * state.
 */
package com.telmerio.vls.app.account.delete

import app.session.ViewHostProvider

interface DeleteAccountView : ViewHostProvider<DeleteAccountPresenterContract> {
    fun showInvalidEmailError()
    fun finishEmailInput()
    fun startEmailInput()
}
