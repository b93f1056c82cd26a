/*
 * Carries an optional action and context plus an ID token, refresh token and email; toString
 * prints all five fields.
 */
package app.account2

data class OpenIdPayload(
    val action: String?,
    val context: String?,
    val idToken: String,
    val refreshToken: String,
    val email: String
) {
    override fun toString(): String =
        "OpenIDPayload(action=$action, context=$context, idToken=$idToken, refreshToken=$refreshToken, email=$email)"
}
