/*
 * Mutable slot for the current auth state, which BasePresenter.refreshState reads and replaces.
 */
package com.telmerio.vls.app.base

import usecase.AuthenticateUseCase

interface StateHolder {
    var state: AuthenticateUseCase.State
}
