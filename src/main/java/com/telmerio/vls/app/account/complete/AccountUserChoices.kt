package com.telmerio.vls.app.account.complete

import payment.Account2
import java.util.Date
import javax.inject.Inject
import dagger.hilt.android.scopes.ActivityScoped

/**
 * What the user chose in the complete-account steps, read by the phone number step.
 */
@ActivityScoped
class AccountUserChoices @Inject constructor() {
    var sex: Account2.DomainSex? = null
    var firstName: String? = null
    var lastName: String? = null
    var birthDate: Date? = null
    var personalIdentifier: String? = null

    /** The account as loaded when the stepper starts. */
    var account: Account2? = null
}
