package bike

import app.account3.Location2
import java.io.Serializable

/**
 * The lock of a bike: where it last reported from and its battery.
 */
data class BikeLock(
    val location: Location2?,
    val batteryPercentage: Int?
) : Serializable
