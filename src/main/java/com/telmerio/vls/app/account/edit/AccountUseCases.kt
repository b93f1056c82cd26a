/*
 * Groups the account read and update use cases injected into the presenter.
 */
package com.telmerio.vls.app.account.edit

import app.account.usecase.GetAccount
import app.account.usecase.UpdateAccount

interface AccountUseCases {
    val patchAccount: UpdateAccount
    val getAccount: GetAccount
}
