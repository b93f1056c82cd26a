/*
 * Groups the e-mail lookup and the user lookup that the sign-up flow uses.
 */
package com.telmerio.vls.app.signup

import accountlookup.EmailLookup
import app.userlookup.UserLookup

interface SignUpUseCases {
    val getUser: EmailLookup
    val createUser: UserLookup
}
