package app.phonenumber

import app.session.ViewHost
import io.reactivex.Completable

interface PhoneNumberStepPresenterContract : ViewHost {

    /**
     * Nullable, so callers must handle having no phone number yet.
     */
    fun getPhoneNumber(): String?

    fun getScope(): Completable

}
