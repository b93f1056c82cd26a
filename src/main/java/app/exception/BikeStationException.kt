/*
 * Sealed bike-station errors: one carries a station number and a stand count, the other carries a
 * caller-supplied message.
 */
package app.exception

sealed class BikeStationException : Throwable() {
    class StandsBikeStationException(
        var stationNumber: Long,
        var availableStands: Int,
    ) : BikeStationException()

    class MessageBikeStationException(
        private val errorMessage: String,
    ) : BikeStationException() {
        override val message: String
            get() = errorMessage
    }
}
