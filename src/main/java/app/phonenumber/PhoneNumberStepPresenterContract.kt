/*
 * Phone number step presenter: supplies default country and validates asynchronously.
 */
package app.phonenumber

import app.session.ViewHost
import io.reactivex.Completable

interface PhoneNumberStepPresenterContract : ViewHost {

    fun getDefaultCountry(): String

    fun validate(): Completable

}
