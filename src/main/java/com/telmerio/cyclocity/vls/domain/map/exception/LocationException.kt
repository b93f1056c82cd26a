package com.telmerio.cyclocity.vls.domain.map.exception

/**
 * Errors that may occur when asking for the user location.
 */
sealed class LocationException : Exception() {
    /**
     * Sealed, so a when over these three subtypes needs no else branch.
     */
    class GPSDisabled : LocationException()
    class Unavailable : LocationException()
    class Proximity : LocationException()
}
