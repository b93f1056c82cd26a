package app.account2

/**
 * A verification code sent to the user.
 */
data class VerificationCode(
    val code: String
)
