package app.util

import ka.PartnerAuthResponse
import com.orhanobut.hawk.Hawk

object PartnerAuthStore {
    /**
     * Null is passed as the default, so callers must handle a null result.
     */
    fun getAuthResponse(): PartnerAuthResponse? {
        return Hawk.get("PREF_CARGOROO_AUTH", null)
    }

    fun saveAuthResponse(authResponse: PartnerAuthResponse) {
        Hawk.put("PREF_CARGOROO_AUTH", authResponse)
    }
}
