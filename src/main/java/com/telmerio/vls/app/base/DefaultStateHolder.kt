/*
 * In-memory StateHolder that starts from an all-null auth state until the presenter stores
 * another.
 */
package com.telmerio.vls.app.base

import usecase.AuthenticateUseCase
import javax.inject.Inject

class DefaultStateHolder @Inject constructor() : StateHolder {
    override var state: AuthenticateUseCase.State = AuthenticateUseCase.State(null, null, null)
}
