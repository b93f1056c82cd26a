package contract

/**
 * Screen operations of the sign-up password step.
 */
interface SignUpPasswordView {
    fun showInvalidPasswordError()
    fun showCreateAccountError(error: Throwable)
    fun showProgress()
    fun hideProgress()
}
