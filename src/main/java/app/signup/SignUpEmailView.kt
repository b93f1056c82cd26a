/*
 * Display callbacks for the sign-up email step; the view also provides its presenter through
 * ViewHostProvider.
 */
package app.signup

import app.session.ViewHostProvider

interface SignUpEmailView : ViewHostProvider<SignUpEmailPresenterContract> {
    fun clearEmailField()
    fun showEmail(email: String)
    fun showError(error: Throwable)
    fun showLoading()
    fun hideLoading()
    fun showNextStep()
}
