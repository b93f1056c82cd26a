/*
 * Callbacks the presenter uses to drive the edit screen: loading indicators, showing or reloading
 * the account, and error and validation dialogs.
 */
package com.telmerio.vls.app.account.edit

import payment.Account2
import app.session.ViewHostProvider

interface AccountEditView : ViewHostProvider<AccountEditPresenterContract> {
    fun showLoading2()
    fun onAccountReloaded(account: Account2)
    fun showAccount(account: Account2)
    fun onAccountUpdated(account: Account2)
    fun hideProgress()
    fun showLoading()
    fun showLoadingBar()
    fun showValidationError()
    fun showLoadingBarError(error: Throwable)
    fun showErrorPopup(error: Throwable)
}
