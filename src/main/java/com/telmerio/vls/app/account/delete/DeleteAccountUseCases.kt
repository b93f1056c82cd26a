/*
 * Lets the presenter reach its use case through one injected holder.
 */
package com.telmerio.vls.app.account.delete

import usecase.DeleteAccountUseCase

interface DeleteAccountUseCases {
    val deleteAccount: DeleteAccountUseCase
}
