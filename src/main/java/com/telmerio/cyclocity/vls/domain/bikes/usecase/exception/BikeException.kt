/*
 * Sealed exception hierarchy with two cases, so callers can match them exhaustively.
 */
package com.telmerio.cyclocity.vls.domain.bikes.usecase.exception

sealed class BikeException : Exception() {
    class NoBikeRetrieved : BikeException()
    class MoreThanOneBikeRetrieved : BikeException()
}
