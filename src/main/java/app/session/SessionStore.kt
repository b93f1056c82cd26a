package app.session

import app.account2.OpenIdPayload
import java.util.UUID

/**
 * Holds mutable session state; identityToken and email can only be read here.
 */
interface SessionStore {
    var accessToken: String?
    var isLoggedIn: Boolean
    /** The identity token of the session (sent as the Identity header) */
    val identityToken: String?

    var isTrackingEnabled: Boolean

    var deviceId: UUID?

    /** The signed-in account's id, kept under [deviceId]. */
    val accountId: UUID?
        get() = deviceId

    val email: String?

    var homeScreen: Class<*>

    fun clearSession()

    fun handleNotification(openProfile: OpenIdPayload)
}
