/*
 * View contract for the phone number step, exposing entered phone data and code validity to the
 * presenter and showing loading, user info, verification and error states.
 */
package app.phonenumber

import app.session.ViewHostProvider
import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.internal.PhoneCode
import payment.Account2

interface PhoneNumberStepView : ViewHostProvider<PhoneNumberStepPresenterContract> {

    fun isCodeValid(): Boolean

    fun showLoading()

    fun hideLoading()

    fun showUserInfo(account: Account2)

    fun showVerification(phoneNumber: String, countryCode: String)

    val phoneCode: PhoneCode

    val inputPhoneNumber: String

    fun showCompleteAccountError(error: Throwable)

    fun showInvalidPhoneNumberError()
}
