package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model.internal

import java.util.Locale

/**
 * A country calling code and the region it belongs to.
 */
data class PhoneCode(
    val code: Int,
    val country: String
) {
    val countryDisplayName: String
        get() = Locale("", country).displayCountry
}
