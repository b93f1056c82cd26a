package com.telmerio.vls.app.account.reset

import app.session.ViewHost

/**
 * Rejected input yields a failed io.reactivex.Completable carrying StepException.Validation.
 */
interface ResetPasswordPresenterContract : ViewHost {

    fun updatePassword(email: String, password: String): io.reactivex.Completable
    fun requestPasswordReset(email: String): io.reactivex.Completable

}
