/*
 * Keeps one auth response object in Hawk under a fixed key; saving replaces it, and reading gives
 * null until saved.
 */
package app.util

import com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.cargoroo.auth.CargorooAuthResponse
import com.orhanobut.hawk.Hawk

object PartnerAuthStore {
    fun getAuthResponse(): CargorooAuthResponse? {
        return Hawk.get("PREF_CARGOROO_AUTH", null)
    }

    fun saveAuthResponse(authResponse: CargorooAuthResponse) {
        Hawk.put("PREF_CARGOROO_AUTH", authResponse)
    }
}
