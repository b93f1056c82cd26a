/*
 * Serializable delivery choice: optional type and order, a required price, and an optional
 * Option2.
 */
package supplement

import app.offer.Option2
import java.io.Serializable

data class Delivery2(
    val type: DeliveryType2?,
    val order: Int?,
    val price: Double,
    val optionGhost: Option2?
) : Serializable {
    enum class DeliveryType2 {
        HOME, SHOP
    }
}
