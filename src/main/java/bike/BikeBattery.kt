package bike

import java.io.Serializable

/**
 * The battery of an electric bike: its charge in percent and as a level.
 */
data class BikeBattery(
    val id: String?,
    val percentage: Int,
    val level: Int,
    val type: BatteryType
) : Serializable {

    enum class BatteryType {
        REMOVABLE,
        INTERNAL,
        UNKNOWN
    }
}
