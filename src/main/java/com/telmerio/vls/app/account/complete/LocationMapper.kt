package com.telmerio.vls.app.account.complete

import payment.Account2

/**
 * Screen operations of the complete-account stepper, which its presenter drives.
 */
interface LocationMapper {
    val presenter: CompleteAccountPresenter

    fun bindAccount(account: Account2)
    fun showLoading()
    fun hideLoading()
    fun showError(throwable: Throwable)
}
