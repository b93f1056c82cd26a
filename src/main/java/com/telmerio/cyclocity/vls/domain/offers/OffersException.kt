/*
 * Sealed exception hierarchy with the single case NotEligible, for exhaustive matching.
 */
package com.telmerio.cyclocity.vls.domain.offers

sealed class OffersException : Exception() {
    class NotEligible : OffersException()
}
