/*
 * Callbacks the presenter uses to drive the sign-up screen's loading and completion.
 */
package com.telmerio.vls.app.signup

import app.session.ViewHostProvider

interface SignUpView : ViewHostProvider<SignUpLifecycleObserver> {
    fun showSignUpDone()
    fun showLoading()
    fun hideLoading()
}
