/*
 * Holds the email, password, optional customer segment and context; toString prints every field
 * under the CreateUser label.
 */
package app.account2

import app.offer.CustomerSegment

data class AccountCredentials(
    val email: String,
    val password: String,
    val type: CustomerSegment?,
    val context: String?
) {
    override fun toString(): String =
        "CreateUser(email=$email, password=$password, type=$type, context=$context)"
}
