/*
 * View side of the step: it supplies the personal identifier string and shows loading and error
 * states.
 */
package app.account.personalidentifier

import app.session.ViewHostProvider

interface PersonalIdentifierStepView : ViewHostProvider<PersonalIdentifierStep> {

    val personalIdentifier: String

    fun showLoading()

    fun hideLoading()

    fun showError(throwable: Throwable)
}
