package station

import java.io.Serializable
import java.util.Date
import java.util.UUID
import location.Location2

/**
 * Implements Serializable, so every field type must be serializable too, or writing a Station
 * fails at runtime.
 */
data class Station(
    val id: UUID,
    val contractName: String,
    val number: Long,
    val isOpen: Boolean,
    val isConnected: Boolean,
    val furnitureId: StationFurnitureId?,
    val name: String,
    val capacity: StationCapacity,
    val hasBonus: Boolean,
    val description: String,
    val location: Location2?,
    val hasShape: Boolean,
    val shape: StationShape?,
    val hasOverflow: Boolean,
    val availabilities: StationAvailabilities,
    val createdAt: Date,
    val updatedAt: Date
) : Serializable
