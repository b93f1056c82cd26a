package app.util

import ga.DomainTokenPair
import oi.Prefs

object AuthTokenStore {

    /**
     * Both tokens are stored under separate keys; the getters return null until a value is saved.
     */
    fun saveTokens(token: DomainTokenPair) {
        Prefs.put("PREF_AUTH_ACCESS_TOKEN", token.accessToken)
        Prefs.put("PREF_AUTH_REFRESH_TOKEN", token.refreshToken)
    }

    fun getAccessToken(): String? = Prefs.get("PREF_AUTH_ACCESS_TOKEN", null)
    fun getRefreshToken(): String? = Prefs.get("PREF_AUTH_REFRESH_TOKEN", null)
}
