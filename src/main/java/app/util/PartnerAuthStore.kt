package app.util

import ka.PartnerAuthResponse
import oi.Prefs

object PartnerAuthStore {
    /**
     * Null is passed as the default, so callers must handle a null result.
     */
    fun getAuthResponse(): PartnerAuthResponse? {
        return Prefs.get("PREF_CARGOROO_AUTH", null)
    }

    fun saveAuthResponse(authResponse: PartnerAuthResponse) {
        Prefs.put("PREF_CARGOROO_AUTH", authResponse)
    }
}
