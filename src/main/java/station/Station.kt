/*
 * Models one station as an immutable Serializable data class that combines the nested capacity,
 * availability, furniture id, location and shape types.
 */
package station

import java.io.Serializable
import java.util.Date
import java.util.UUID
import app.account3.Location2

/**
 * furnitureId, location and shape can be null. hasShape and hasOverflow are separate flags that
 * nothing here ties to shape or to the overflow values.
 */
data class Station2(
    val id: UUID,
    val contractName: String,
    val number: Long,
    val isOpen: Boolean,
    val isConnected: Boolean,
    val furnitureId: StationFurnitureId2?,
    val name: String,
    val capacity: StationCapacity2,
    val hasBonus: Boolean,
    val description: String,
    val location: Location2?,
    val hasShape: Boolean,
    val shape: StationShape2?,
    val hasOverflow: Boolean,
    val availabilities: StationAvailabilities2,
    val createdAt: Date,
    val updatedAt: Date
) : Serializable
