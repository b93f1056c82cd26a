package com.telmerio.vls.app.account.complete

import app.api.AccountApi
import app.session.SessionStore
import io.reactivex.Observable
import payment.Account2
import payment.AccountRequest
import usecase.UseCase
import java.util.UUID
import javax.inject.Inject

/**
 * The phone number step's use cases: sends the completed account for the signed-in id.
 */
class CompleteAccountUseCases @Inject constructor(
    private val accountApi: AccountApi,
    private val accountManager: SessionStore
) {
    val completeAccount = object : UseCase<AccountRequest, Observable<Account2>> {
        override fun execute(input: AccountRequest): Observable<Account2> =
            accountApi.replace(accountManager.deviceId as UUID, input, true)
    }
}
