/*
 * Immutable, serializable offer record that works out its type flags and its related battery offer
 * once, when it is constructed. It also checks whether a given day falls inside its optional
 * validity window.
 */
package app.offer

import app.config2.Channel
import util.DateUtils
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import payment.DomainEligibilityDetails

data class Offer2(
    val id: Long,
    val title: String?,
    val description: String?,
    val shortDescription: String?,
    val price: Double,
    val type: OfferType?,
    val validityStart: Date?,
    val validityEnd: Date?,
    val badges: List<Badge2>,
    val hasCampaigns: Boolean,
    val platforms: List<Channel>,
    val paymentFrequency: ChargeTiming?,
    val proofs: List<ContractProof>,
    val renewal: RenewalConfig2,
    val nbTickets: Int,
    val relatedOffers: List<Offer2>?,
    val invoicingLag: Int?,
    val eligibilityDetails: DomainEligibilityDetails?
) : Serializable {

	enum class OfferType {
		LT, ST, UB, PARK, BATTERY
	}

	/**
	 * True for LT, ST and BATTERY, and false when type is null. Like isUb, isPark and
	 * batteryOffer, it is fixed at construction.
	 */
	val isBatteryEligible: Boolean = type in arrayOf(OfferType.LT, OfferType.ST, OfferType.BATTERY)

	val isUb: Boolean = type == OfferType.UB

	val isPark: Boolean = type == OfferType.PARK

	val offerId: Long get() = id

	/**
	 * Holds the first related offer typed BATTERY, or null when relatedOffers is null or has no
	 * such offer.
	 */
	val batteryOffer: Offer2? = relatedOffers?.find { offer -> offer.type == OfferType.BATTERY }

	/**
	 * A null bound sets no limit. Each non-null bound is checked against today through
	 * DateUtils.compareDays.
	 */
	fun isValidOn(today: Calendar) =
		(validityStart == null || DateUtils.compareDays(validityStart, today) <= 0) &&
			(validityEnd == null || DateUtils.compareDays(validityEnd, today) >= 0)
}
