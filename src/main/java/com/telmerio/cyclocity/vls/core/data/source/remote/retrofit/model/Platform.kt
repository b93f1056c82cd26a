package com.telmerio.cyclocity.vls.core.data.source.remote.retrofit.model

/**
 * Closed set of four platform values, matched by constant name.
 */
enum class Platform {
    WEB,
    MOBILE,
    TERMINAL,
    PRIVATE
}
