/*
 * Actions the sign-in screen asks its presenter to perform.
 */
package com.telmerio.vls.app.signin

import app.session.ViewHost

interface SignInContract: ViewHost {

    fun signIn()

    fun logOut()

    fun registerDevice()

    fun openAccountMigration()
}
