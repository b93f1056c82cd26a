/*
 * The single presenter call; its Completable gates the email step.
 */
package com.telmerio.vls.app.account.delete

import io.reactivex.Completable
import app.session.ViewHost

interface DeleteAccountPresenterContract : ViewHost {
    fun deleteAccount(email: String): Completable
}
