package bike

import java.io.Serializable

/**
 * A bike model offered with a subscription, and its price.
 */
data class BikeModel2(
    val id: Long,
    val name: String?,
    val price: Double
) : Serializable
