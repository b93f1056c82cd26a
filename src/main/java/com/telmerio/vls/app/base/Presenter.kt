/*
 * Presenter contract that adds a login redirect and handling of a returned result's success.
 */
package com.telmerio.vls.app.base

import app.session.ViewHost

interface Presenter : ViewHost {
    fun showLogin()

    fun handleBack(success: Boolean)
}
