/*
 * Stores a DomainTokenPair's access and refresh tokens in Hawk under two fixed keys; each getter
 * returns null until tokens are saved.
 */
package app.util

import auth.DomainTokenPair
import com.orhanobut.hawk.Hawk

object AuthTokenStore {

    fun saveTokens(token: DomainTokenPair) {
        Hawk.put("PREF_AUTH_ACCESS_TOKEN", token.accessToken)
        Hawk.put("PREF_AUTH_REFRESH_TOKEN", token.refreshToken)
    }

    fun getAccessToken(): String? = Hawk.get("PREF_AUTH_ACCESS_TOKEN", null)
    fun getRefreshToken(): String? = Hawk.get("PREF_AUTH_REFRESH_TOKEN", null)
}
