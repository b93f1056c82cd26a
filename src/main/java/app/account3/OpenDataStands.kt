/*
 * Pairs an availability breakdown with a capacity; the availability is embedded without a prefix,
 * so its columns sit beside capacity.
 */
package app.account3

import androidx.room.Embedded

data class OpenDataStands(
    @Embedded val availabilities: OpenDataStationAvailability,
    val capacity: Int,
)
