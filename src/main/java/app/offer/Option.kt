/*
 * Immutable, serializable priced option with a type, a subtype, a payment place and frequency, and
 * a validity window whose start is required.
 */
package app.offer

import java.io.Serializable
import java.util.Date

data class Option2(
    val id: Long,
    val name: String,
    val description: String,
    val type: OptionType?,
    val subType: OptionSubType?,
    val amount: Double,
    val paymentPlace: PaymentPlace2?,
    val paymentFrequency: ChargeTiming?,
    val validityStart: Date,
    val validityEnd: Date?
) : Serializable {

	/**
	 * True only when type is DELIVERY and subType is DELIVERY_SHOP together. It is computed once,
	 * at construction.
	 */
	val deliveryShop = type == OptionType.DELIVERY && subType == OptionSubType.DELIVERY_SHOP

	val optionId: Long get() = id

	enum class OptionType {
		EQUIPMENT, SERVICE, INSURANCE, DELIVERY
	}

	enum class OptionSubType {
		DELIVERY_SHOP, DELIVERY_HOME
	}

	enum class PaymentPlace2 {
		SHOP, ONLINE
	}
}
