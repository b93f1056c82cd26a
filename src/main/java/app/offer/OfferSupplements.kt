/*
 * Immutable bundle of subscription choices (supplements, promo code, dates, payment, delivery,
 * bike model and renewal), with every field nullable.
 */
package app.offer

import app.config2.PaymentType
import java.util.Date
import supplement.Delivery2
import supplement.SupplementWithItems2

data class OfferSupplements2(
		val supplements: List<SupplementWithItems2>?,
		val promocode: String?,
		val subscriptionStart: Date?,
		val birthDate: Date?,
		val paymentMethod: PaymentType?,
		val deliveryType: Delivery2.DeliveryType2?,
		val bikeModelId: Long?,
		val renewal: Boolean?
)
