package com.telmerio.vls.app.account.reset

import app.session.ViewHost

/**
 * Rejected input yields a failed fo.b_2 carrying StepException.Validation.
 */
interface ResetPasswordPresenterContract : ViewHost {

    fun updatePassword(email: String, password: String): fo.b_2
    fun requestPasswordReset(email: String): fo.b_2

}
