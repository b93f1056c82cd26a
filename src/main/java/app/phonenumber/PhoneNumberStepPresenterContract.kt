package app.phonenumber

import app.session.ViewHost
import core.Navigator

interface PhoneNumberStepPresenterContract : ViewHost {

    /**
     * Nullable, so callers must handle having no phone number yet.
     */
    fun getPhoneNumber(): String?

    fun getScope(): Navigator

}
