/*
 * Presenter calls the edit screen makes: submitting phone and address edits, and re-sending the
 * current account to leave edit mode.
 */
package com.telmerio.vls.app.account.edit

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.internal.PhoneCode
import payment.Address2
import app.session.ViewHost

interface AccountEditPresenterContract : ViewHost {
    fun updateAccount(phone: String, phoneCode: PhoneCode, address: Address2)

    fun notifyAccountChanged()
}
