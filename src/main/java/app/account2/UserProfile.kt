/*
 * Holds an email, its verification flag and a nullable failed-attempt count; toString prints all
 * three.
 */
package app.account2

data class UserProfile(
    val email: String,
    val isEmailVerified: Boolean,
    val failedAttempts: Int?
) {
    override fun toString(): String =
        "User(email=$email, isEmailVerified=$isEmailVerified, failedAttempts=$failedAttempts)"
}
