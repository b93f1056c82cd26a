/*
 * Defines the key-value maps that trackers pass to TrackingHelper, one subclass per event kind.
 * Each subclass is a HashMap that fills its entries in its init block from the constructor
 * arguments. The sealed groups follow the trackers: application state, foreground messages,
 * station, bike, and stop minute. The same key, such as "state" or "bike_number", can hold
 * different kinds of values depending on the subclass.
 */
package app.tracking

import app.interactor2.TripStateUseCase
import app.opendata.OpenDataStation2
import app.trips.ReleaseBikeResponse2
import app.trips.Trip2
import bike.Bike2
import booking.Booking2

/**
 * A mutable HashMap, so callers could still add or change entries after construction.
 */
sealed class TrackingParams() : HashMap<String, Any?>() {
    sealed class ApplicationStateParams : TrackingParams() {
        class StartedParams : ApplicationStateParams() {
            init {
                put("state", "started")
            }
        }

        class StoppedParams : ApplicationStateParams() {
            init {
                put("state", "stopped")
            }
        }

        class LowMemoryParams : ApplicationStateParams() {
            init {
                put("state", "low_memory")
            }
        }
    }

    sealed class ForegroundParams : TrackingParams() {
        /**
         * Stores the flag as a Boolean, unlike the "true"/"false" strings in BikeParams.
         */
        class TripStartParams(isForeground: Boolean) : ForegroundParams() {
            init {
                put("foreground", isForeground)
            }
        }

        class TripEndParams(isForeground: Boolean) : ForegroundParams() {
            init {
                put("foreground", isForeground)
            }
        }

        class UnknownMessageParams(message: Map<String, Any?>, isForeground: Boolean) :
            ForegroundParams() {
            init {
                put("foreground", isForeground)
                // Entries copied from the message override "foreground" on a key clash, because
                // they are put afterwards.
                message.forEach {
                    put(it.key, it.value)
                }
            }
        }

    }

    sealed class StationParams : TrackingParams() {
        class StationConfigureParams(trip: Trip2, station: OpenDataStation2) : StationParams() {
            init {
                // Both numbers are stored with toString, so the map holds strings rather than
                // numbers.
                put("bike_number", trip.bikeNumber.toString())
                put("station_number", station.id.toString())
            }
        }
    }

    sealed class BikeParams : TrackingParams() {
        class BikeBookParams(booking: Booking2?) : BikeParams() {
            init {
                // Records only whether a booking exists, as the string "true" or "false".
                put("state", (booking != null).toString())
            }
        }

        class BikeReleaseParams(bike: Bike2, response: ReleaseBikeResponse2?) : BikeParams() {
            init {
                // Puts the key even when the value is null, so "state" is always present and may
                // map to null.
                put("state", response?.transactionState?.name)
                put("bike_number", bike.number.toString())
            }
        }

        class TripOngoingParams(trip: Trip2?) : BikeParams() {
            init {
                // Records only whether a trip exists, as "true" or "false".
                put("state", (trip != null).toString())
            }
        }

    }

    sealed class StopMinuteParams : TrackingParams() {
        class TripConfigureParams(trip: Trip2) : StopMinuteParams() {
            init {
                put("bike_number", trip.bikeNumber.toString())
            }
        }

        class LockParams(trip: Trip2) : StopMinuteParams() {
            init {
                put("bike_number", trip.bikeNumber.toString())
            }
        }

        class BikeStateChangeParams(state: TripStateUseCase.TripStateOutput?) : StopMinuteParams() {
            init {
                // With a null state, both keys are present with null values; otherwise they hold
                // the enum names.
                put("state", state?.state?.name)
                put("last_state", state?.lastState?.name)
            }
        }

        class UnlockParams(trip: Trip2) : StopMinuteParams() {
            init {
                put("bike_number", trip.bikeNumber.toString())
            }
        }

        class ForceUnlockParams(trip: Trip2) : StopMinuteParams() {
            init {
                // Has the same single entry as the other trip-based StopMinute params; the tag
                // chosen by the tracker tells them apart.
                put("bike_number", trip.bikeNumber.toString())
            }
        }
    }
}
