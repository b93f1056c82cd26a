/*
 * Holds an optional email, password and context; toString prints all three fields.
 */
package app.account2

data class UpdateUserRequest(
    val email: String?,
    val password: String?,
    val context: String?
) {
    override fun toString(): String =
        "UpdateUser(email=$email, password=$password, context=$context)"
}
